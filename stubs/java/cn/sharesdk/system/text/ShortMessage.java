// Stand-in for ShareSDK's SMS platform: its name and share parameters.
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

/** SMS share target; pass {@link #NAME} to ShareSDK.getPlatform. */
public class ShortMessage {

    public static final String NAME = "ShortMessage";

    /** Share parameters for SMS. */
    public static class ShareParams extends Platform.ShareParams {
    }
}
