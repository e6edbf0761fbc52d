package cn.fenrator.dcb.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting of times and durations.
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Age of an epoch-millisecond time: "刚刚" under a minute (and for future times), then
     * "n分钟前", "n小时前", "n天前" up to a week, and the date as yyyy-MM-dd beyond that.
     */
    public static String getShortTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return getFormatTime(time, "yyyy-MM-dd");
    }

    /**
     * Formats an epoch-millisecond time with a SimpleDateFormat pattern, e.g. "MM-dd".
     */
    public static String getFormatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Formats a duration in seconds as mm:ss, e.g. 75 gives "01:15".
     */
    public static String generateTimeBySeconds(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
