// Stand-in for the Weibo SDK's image part of a message.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** Image of a Weibo post. */
public class ImageObject {

    /** The image set by {@link #setImageObject(Bitmap)}. */
    public Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }
}
