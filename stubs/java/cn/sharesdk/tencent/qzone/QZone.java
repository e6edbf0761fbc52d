// Stand-in for ShareSDK's QZone platform: its name.
package cn.sharesdk.tencent.qzone;

/** QZone share target; pass {@link #NAME} to ShareSDK.getPlatform. */
public class QZone {

    public static final String NAME = "QZone";
}
