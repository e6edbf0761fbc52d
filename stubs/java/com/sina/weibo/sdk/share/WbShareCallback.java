// Stand-in for the Weibo SDK's share result callback.
package com.sina.weibo.sdk.share;

/** Outcome of a Weibo share; {@link WbShareHandler#doResultIntent} calls exactly one method. */
public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
