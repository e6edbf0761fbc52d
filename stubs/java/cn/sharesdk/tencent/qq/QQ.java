// Stand-in for ShareSDK's QQ platform: its name.
package cn.sharesdk.tencent.qq;

/** QQ share target; pass {@link #NAME} to ShareSDK.getPlatform. */
public class QQ {

    public static final String NAME = "QQ";
}
