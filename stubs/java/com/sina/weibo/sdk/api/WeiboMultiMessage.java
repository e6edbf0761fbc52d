// Stand-in for the Weibo SDK's multi-part share message.
package com.sina.weibo.sdk.api;

/** A Weibo post: text, image and an optional web page card. */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
