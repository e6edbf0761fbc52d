// Stand-in for the Weibo SDK's text part of a message.
package com.sina.weibo.sdk.api;

/** Text of a Weibo post. */
public class TextObject {

    /** Object type code of a text part. */
    private static final int TYPE_TEXT = 1;

    public String title;
    public String text;
    public String actionUrl;

    public int getObjType() {
        return TYPE_TEXT;
    }
}
