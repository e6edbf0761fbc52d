// Stand-in for the Weibo SDK's helper functions.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

/** Helpers for building Weibo messages. */
public final class Utility {

    private Utility() {
    }

    /** A new unique id (random UUID). */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
