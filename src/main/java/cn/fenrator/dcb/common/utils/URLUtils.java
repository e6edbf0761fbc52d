package cn.fenrator.dcb.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Building of query strings.
 */
public class URLUtils {

    /**
     * Appends key=value with "?" as the first parameter and "&amp;" after that. The value is
     * URL-encoded as UTF-8, and null is sent as "".
     * Example: ("livegz://web", "uri", "http://a/b?c=1") gives livegz://web?uri=http%3A%2F%2Fa%2Fb%3Fc%3D1.
     */
    public static String appendParam(String url, String key, String value) {
        String encoded;
        try {
            encoded = URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return url + (url.contains("?") ? "&" : "?") + key + "=" + encoded;
    }
}
