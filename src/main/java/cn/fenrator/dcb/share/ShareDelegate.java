/*
 * Routes a ShareContent to social platforms through ShareSDK, chosen by a Chinese platform label
 * or by the user in a OnekeyShare picker. The three-argument share sends QQ and QZone through one
 * generic parameter block and hands SMS, WeChat, Moments, mail, clipboard and Weibo labels to
 * their own helpers; any other label only shows a toast. The two-argument share fills OnekeyShare
 * with every content field and reports the outcome with toasts. Entry points call ShareSDK.initSDK
 * first, while the public helpers shareToWechat, shareToWechatMoments and shareToMSG do not call
 * it themselves.
 */
package cn.fenrator.dcb.share;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import cn.fenrator.dcb.share.utils.ExceptionUtil;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * 分享代理类,调用此类实现第三方分享功能
 */
public class ShareDelegate {


    /**
     * Maps the label to a platform and shares the picture at shareContent's image path there. For
     * SMS it also blanks the image URL and path on the caller's shareContent object. Weibo is left
     * alone, and any label not listed shows the unsupported toast.
     */
    public static void shareScreenshot(Context context, ShareContent shareContent, String platform) {
        ShareSDK.initSDK(context);
        // A Wechat.ShareParams object serves as the parameter carrier whichever platform is
        // picked, including SMS, QQ and Moments.
        Wechat.ShareParams wechatParams = new Wechat.ShareParams();
        // This starting value equals what the SMS branch assigns, and each branch that reaches the
        // share call below assigns the platform again.
        Platform sharePlatform = ShareSDK.getPlatform(ShortMessage.NAME);
        if (platform.equals("短信")) {
            shareContent.setImageUrl("");
            shareContent.setImagePath("");
            sharePlatform = ShareSDK.getPlatform(ShortMessage.NAME);//短信

        } else if (platform.equals("新浪微博") || platform.equals("微博")) {
            // 微博在此不做处理
            return;
        } else if (platform.equals("QQ")) {
            sharePlatform = ShareSDK.getPlatform(QQ.NAME);//腾讯QQ

        } else if (platform.equals("微信")) {
            sharePlatform = ShareSDK.getPlatform(Wechat.NAME);//微信

        } else if (platform.equals("朋友圈")) {
            sharePlatform = ShareSDK.getPlatform(WechatMoments.NAME);//微信朋友圈

        } else {

            Toast.makeText(context, "暂不支持[" + platform + "]分享,请联系通过“我的”提交反馈我们，谢谢您的支持！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the image type and local path are set, so no title, text or link is sent with the
        // screenshot.
        wechatParams.shareType = Platform.SHARE_IMAGE;
        wechatParams.setImagePath(shareContent.getImagePath());
        sharePlatform.share(wechatParams);
    }

    /**
     * Lets the user pick the platform in the OnekeyShare picker, with every ShareContent field
     * passed on and results shown as long toasts rather than logged.
     */
    public static void share(Context context, ShareContent shareContent) {
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle(shareContent.getTitle());

        oks.setTitleUrl(shareContent.getTitleUrl());

        oks.setText(shareContent.getText());

        oks.setImageUrl(shareContent.getImageUrl());

        oks.setUrl(shareContent.getUrl());

        oks.setComment(shareContent.getComment());

        oks.setSite(shareContent.getSite());

        oks.setSiteUrl(shareContent.getSiteUrl());

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.my_favorite);
        // The custom item is optional; when it is null the picker shows no extra entry.
        if (shareContent.getCustomShareItem() != null) {
            oks.setCustomerLogo(shareContent.getCustomShareItem().getLogo(), shareContent.getCustomShareItem().getTitle(), shareContent.getCustomShareItem().getOnClickListener());
        }
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // The failure toast appends the exception text produced by ExceptionUtil.
                Toast.makeText(context, "分享失败:" + ExceptionUtil.convertExcpetionToString(throwable), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(context, "分享取消", Toast.LENGTH_LONG).show();

            }
        });
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * Sends to the platform named by the label; several platforms accept two labels, such as "QQ"
     * or "QQ好友".
     */
    public static void share(Context context, ShareContent shareContent, String platform) {
        ShareSDK.initSDK(context);
        Wechat.ShareParams wechatParams = new Wechat.ShareParams();
        // Every branch that falls through replaces this SMS default, so it never reaches
        // sharePlatform.share.
        Platform sharePlatform = ShareSDK.getPlatform(ShortMessage.NAME);
        // The image fields are blanked on the caller's object, so the change is still visible
        // after this method returns.
        if (platform.equals("短信")) {
            shareContent.setImageUrl("");
            shareContent.setImagePath("");
            shareToMSG(shareContent);
            return;
        } else if (platform.equals("新浪微博") || platform.equals("微博")) {
            shareToSina(context, shareContent);
            return;

        } else if (platform.equals("QQ") || platform.equals("QQ好友")) {
            // QQ and QZone are the only branches that fall through to the shared parameter block
            // below.
            sharePlatform = ShareSDK.getPlatform(QQ.NAME);//腾讯QQ

        } else if (platform.equals("微信") || platform.equals("微信好友")) {
            shareToWechat(shareContent);
            return;

        } else if (platform.equals("朋友圈") || platform.equals("微信朋友圈")) {
            shareToWechatMoments(shareContent);
            return;

        } else if (platform.equals("QQ空间")) {
            sharePlatform = ShareSDK.getPlatform(QZone.NAME);//Qzone.
        } else if (platform.equals("邮件")) {
            sendMail(context, shareContent);
            return;
        } else if (platform.equals("复制链接")) {
            copyToClipes(context, shareContent);
            return;
        } else {

            Toast.makeText(context, "暂不支持[" + platform + "]分享,请联系通过“我的”提交反馈我们，谢谢您的支持！", Toast.LENGTH_SHORT).show();
            return;
        }
        // All eight content fields are copied, but shareType is left unset for QQ and QZone.
        wechatParams.setTitle(shareContent.getTitle());
        wechatParams.setTitleUrl(shareContent.getTitleUrl());
        wechatParams.setText(shareContent.getText());
        wechatParams.setImageUrl(shareContent.getImageUrl());
        wechatParams.setUrl(shareContent.getUrl());
        wechatParams.setComment(shareContent.getComment());
        wechatParams.setSite(shareContent.getSite());
        wechatParams.setSiteUrl(shareContent.getSiteUrl());
        sharePlatform.share(wechatParams);


    }

    private static void shareToSina(Context context, ShareContent shareContent) {


    }

    /**
     * Copies titleUrl, not url, to the clipboard as plain text under the label "text".
     */
    private static void copyToClipes(Context context, ShareContent shareContent) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("text", shareContent.getTitleUrl());
        cm.setPrimaryClip(myClip);
    }

    /**
     * Shares a web page to WeChat with titleUrl as the link; results are only logged, so the user
     * sees no toast from here.
     */
    public static void shareToWechat(ShareContent shareContent) {
        Wechat.ShareParams par = new Wechat.ShareParams();
        par.title = shareContent.getTitle();
        par.text = shareContent.getText();
        par.shareType = Platform.SHARE_WEBPAGE;
        par.url = shareContent.getTitleUrl();
        par.imageUrl = shareContent.getImageUrl();
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                Log.e("ShareDelegate", platform.toString());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("ShareDelegate", throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        wechat.share(par);
    }

    /**
     * Mirrors shareToWechat for Moments: web page type, titleUrl as link, log-only listener.
     */
    public static void shareToWechatMoments(ShareContent shareContent) {
        WechatMoments.ShareParams par = new WechatMoments.ShareParams();
        par.title = shareContent.getTitle();
        par.text = shareContent.getText();
        par.shareType = Platform.SHARE_WEBPAGE;
        par.url = shareContent.getTitleUrl();
        par.imageUrl = shareContent.getImageUrl();
        Platform wechatM = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatM.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                Log.e("ShareDelegate", platform.toString());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("ShareDelegate", throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        wechatM.share(par);
    }

    /**
     * Builds an SMS whose body holds the text with the URL appended; site URL and URL are set to
     * the same value.
     */
    public static void shareToMSG(ShareContent shareContent) {
        ShortMessage.ShareParams par = new ShortMessage.ShareParams();
        par.title = shareContent.getTitle();
        // The two strings are joined with no separator, so text "abc" and url "u" give "abcu"; a
        // null part becomes "null".
        par.text = shareContent.getText()+shareContent.getUrl();
        par.setSiteUrl(shareContent.getUrl());
        par.setUrl(shareContent.getUrl());
        Platform mShortMessage = ShareSDK.getPlatform(ShortMessage.NAME);
        mShortMessage.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                Log.e("ShareDelegate", platform.toString());
            }
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("ShareDelegate", throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        mShortMessage.share(par);
    }

    private static void sendMail(Context context, ShareContent shareContent) {
        // ACTION_SENDTO with a bare mailto: URI limits the choice to mail apps; with none installed
        // the share fails with a toast. NEW_TASK, as the context may be the application's.
        Intent data = new Intent(Intent.ACTION_SENDTO);
        data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        data.setData(Uri.parse("mailto:"));
        data.putExtra(Intent.EXTRA_SUBJECT, shareContent.getTitle());
        // The body joins text and URL with a colon, for example "abc" and "u" give "abc:u".
        data.putExtra(Intent.EXTRA_TEXT, shareContent.getText()+":"+shareContent.getUrl());
        try {
            context.startActivity(data);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
        }
    }
}
