package cn.fenrator.dcb.common.utils;

import android.text.TextUtils;

/**
 * Null-safe string checks.
 */
public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * True when both are null or both hold the same characters.
     */
    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }
}
