// Stand-in for ShareSDK's WeChat Moments platform: its name and share parameters.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/** WeChat Moments share target; pass {@link #NAME} to ShareSDK.getPlatform. */
public class WechatMoments {

    public static final String NAME = "WechatMoments";

    /** Share parameters for WeChat Moments. */
    public static class ShareParams extends Platform.ShareParams {
    }
}
