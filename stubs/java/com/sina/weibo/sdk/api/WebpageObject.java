// Stand-in for the Weibo SDK's web page card of a message.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** A link card: id, title, target URL and thumbnail. */
public class WebpageObject {
    public String identify;
    public String title;
    public String actionUrl;
    /** The thumbnail set by {@link #setThumbImage(Bitmap)}. */
    public Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }
}
