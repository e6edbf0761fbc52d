/*
 * Static pass-through to UpdateChecker.checkForDialog that forwards the context and the
 * latest-version tip flag unchanged.
 */
package cn.cylemex.livegz.db;

import android.content.Context;

import cn.cylemex.livegz.utils.UpdateChecker;

public class CheckUpdateManager {
    public static void checkUpdate(Context context, boolean needTipHasBeenLatestVersion) {
        UpdateChecker.checkForDialog(context, needTipHasBeenLatestVersion);
    }
}
