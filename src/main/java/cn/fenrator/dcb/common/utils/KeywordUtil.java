package cn.fenrator.dcb.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Highlighting of search keywords.
 */
public class KeywordUtil {

    /**
     * Colours every occurrence of each keyword in text. A null text gives an empty string; null
     * or empty keywords are skipped.
     */
    public static SpannableString matcherSearchTitle(int color, String text, String[] keywords) {
        String source = text == null ? "" : text;
        SpannableString result = new SpannableString(source);
        if (keywords == null) {
            return result;
        }
        for (String keyword : keywords) {
            if (keyword == null || keyword.isEmpty()) {
                continue;
            }
            int start = source.indexOf(keyword);
            while (start >= 0) {
                int end = start + keyword.length();
                result.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = source.indexOf(keyword, end);
            }
        }
        return result;
    }
}
