package cn.fenrator.dcb.share.utils;

import android.util.Log;

/**
 * Turning exceptions into text.
 */
public class ExceptionUtil {

    /**
     * The stack trace of throwable, including its causes.
     */
    public static String convertExcpetionToString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
