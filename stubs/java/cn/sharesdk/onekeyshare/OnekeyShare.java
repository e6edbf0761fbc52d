// Stand-in for ShareSDK's one-key share picker: records the request instead of showing a picker.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Collects the share fields; {@link #show(Context)} appends a record with platform "OnekeyShare"
 * (fields in its params, the custom entry in customLogo/customLabel/customListener) to
 * {@link ShareSDK#getShared()}, then reports the outcome to the callback.
 */
public class OnekeyShare {

    private static final String NAME = "OnekeyShare";

    private final Platform.ShareParams params = new Platform.ShareParams();
    private Bitmap customLogo;
    private String customLabel;
    private View.OnClickListener customListener;
    private PlatformActionListener callback;

    /** No single sign-on in the stand-in; nothing to do. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setComment(String comment) {
        params.setComment(comment);
    }

    public void setSite(String site) {
        params.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        params.setSiteUrl(siteUrl);
    }

    /** Adds an extra entry (logo, label, click action) to the picker. */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        customLogo = logo;
        customLabel = label;
        customListener = listener;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** Records the request and reports the outcome to the callback, if one is set. */
    public void show(Context context) {
        ShareSDK.getShared().add(new ShareSDK.Shared(NAME, params, customLogo, customLabel, customListener));
        ShareSDK.answer(callback, ShareSDK.getPlatform(NAME));
    }
}
