package cn.fenrator.dcb.common.utils;

import android.util.Log;

/**
 * Logging with a switch per call.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    /**
     * Logs msg (which may be null) at error level when show is true.
     */
    public static void e(String msg, boolean show) {
        if (show) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
