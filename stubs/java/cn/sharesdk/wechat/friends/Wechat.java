// Stand-in for ShareSDK's WeChat friends platform: its name and share parameters.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/** WeChat friends share target; pass {@link #NAME} to ShareSDK.getPlatform. */
public class Wechat {

    public static final String NAME = "Wechat";

    /** Share parameters for WeChat friends. */
    public static class ShareParams extends Platform.ShareParams {
    }
}
