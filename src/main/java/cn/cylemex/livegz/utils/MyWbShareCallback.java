/*
 * Turns the three outcomes of a Weibo share into short toasts, each shown on the context given at
 * construction.
 */
package cn.cylemex.livegz.utils;

import android.content.Context;
import android.widget.Toast;

import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * 分享回调
 */
public class MyWbShareCallback implements WbShareCallback {
    /**
     * Every toast uses this, so it has to stay usable for as long as the share can still report
     * back.
     */
    Context mContext;
    public MyWbShareCallback(Context context) {
        mContext = context;
    }
    @Override
    public void onWbShareSuccess() {
        Toast.makeText(mContext,
                "分享成功",
                Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onWbShareCancel() {
        Toast.makeText(mContext,
                "分享取消",
                Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onWbShareFail() {
        Toast.makeText(mContext,
                "分享失败",
                Toast.LENGTH_SHORT).show();
    }
}
