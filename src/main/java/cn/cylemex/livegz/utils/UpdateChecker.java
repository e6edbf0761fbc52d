/*
 * Starts an update check task for either a dialog or a notification, and logs an error without
 * starting one when the context is null.
 */
package cn.cylemex.livegz.utils;

import android.content.Context;
import android.util.Log;

public class UpdateChecker {
    public static void checkForDialog(Context context,boolean tipWhenLatest) {
        if (context != null) {
            // The dialog variant passes true as the third argument and leaves the caller to decide
            // whether to tip when already latest.
            new CheckUpdateTask(context, 1, true,tipWhenLatest).execute();
        } else {
            Log.e("UpdateChecker", "The arg context is null");
        }

    }

    /**
     * Same null guard, and tipWhenLatest is always false here.
     */
    public static void checkForNotification(Context context) {
        if (context != null) {
            new CheckUpdateTask(context, 2, false,false).execute();
        } else {
            Log.e("UpdateChecker", "The arg context is null");
        }

    }
}
