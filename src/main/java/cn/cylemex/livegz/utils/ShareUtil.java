/*
 * Builds share payloads for a news item in two ways: shareNews fills a ShareContent and hands it
 * to a ShareDialog, while shareToWeibo builds a WeiboMultiMessage and sends it through the given
 * WbShareHandler. Both build the landing link from the item's type and id in the same query
 * format, and both fall back from the brief to the title for the body text. The Weibo path picks
 * its image by whether the item has a share image, loading it asynchronously when it does.
 */
package cn.cylemex.livegz.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.INewsModel;
import cn.cylemex.livegz.ui.view.ShareDialog;
import cn.fenrator.dcb.common.event.OpenShareViewEvent;
import cn.fenrator.dcb.common.utils.StringUtils;
import cn.fenrator.dcb.common.utils.ToastUtils;
import cn.fenrator.dcb.share.ShareContent;
import cn.fenrator.dcb.share.event.ShareFrom;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * @description: 封装了APP的分享接口
 */
public class ShareUtil {

    /**
     * 分享新闻或直播视频
     *
     */
    public static void shareNews(Context context, INewsModel news
            , ShareFrom from, ShareDialog.OnSinaItemClickLisener lisener) {
        // A null source becomes NATIVE, so the event and the ShareContent below always get one.
        if(from==null) from=ShareFrom.NATIVE;
        OpenShareViewEvent shareViewEvent= new OpenShareViewEvent(from);
        ShareContent shareConfig = new ShareContent();
        // A null item only shows a toast, and no dialog opens.
        if (news == null) {
            ToastUtils.showShort("本页面暂不支持分享");
        } else {

                // For type 3 and id 42 this gives the base page followed by ?type=3&id=42, and the
                // same link is used as site, url and title url.
                String tmpUrl = String.format("%s?type=%s&id=%s", "http://app.example/news/h5/page/", news.getNewsType(), news.getId());


                shareConfig.setSite(tmpUrl);
                shareConfig.setShareFrom(from);
                // The event's own title wins, and the item title is used only when it is empty; an
                // exception while reading it keeps the event title.
                String title=shareViewEvent.getTitle();
                try {
                    if(StringUtils.isEmpty(title)){
                        title=news.getTitle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareConfig.setTitle(title);
                shareConfig.setUrl(tmpUrl);
                shareConfig.setTitleUrl(tmpUrl);
                // Body text is the brief when present, otherwise the title chosen above.
                if(StringUtils.isEmpty(news.getBrief())){
                    shareConfig.setText(title);
                }else {
                    shareConfig.setText(news.getBrief());
                }
                // Without a share image, a fixed icon address is sent instead.
                if(news.getShareImage() !=null&&!StringUtils.isEmpty(news.getShareImage())) {
                    shareConfig.setImageUrl(news.getShareImage());
                } else {
                    shareConfig.setImageUrl("http://assets.example/image/icon.png");
                }
                ShareDialog dialog = new ShareDialog(context, shareConfig, R.style.showDialog,lisener);
                dialog.showDialog();
        }

    }

    /**
     * Shares the item through the Weibo share handler of the activity.
     */
    public static void shareToWeibo(final Activity activity, final WbShareHandler shareHandler, final INewsModel news) {

        // An item without a share image is sent at once with the bundled icon decoded from
        // resources, so no network load is needed.
        if (TextUtils.isEmpty(news.getShareImage())) {

            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            TextObject textObject = new TextObject();
            textObject.title = news.getTitle();


            // In this branch the link is appended to the body text with no separator, and it is
            // also set as the text and webpage action url.
            String tmpUrl = String.format("%s?type=%s&id=%s", "http://app.news.example/news/h5/page/", news.getNewsType(), news.getId());


            if (TextUtils.isEmpty(news.getBrief())) {
                textObject.text = news.getTitle() + tmpUrl;
            } else {
                textObject.text = news.getBrief() + tmpUrl;
            }

            textObject.actionUrl = tmpUrl;

            weiboMessage.textObject = textObject;

            ImageObject imageObject = new ImageObject();
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
            imageObject.setImageObject(bitmap);
            weiboMessage.imageObject = imageObject;

            WebpageObject mediaObject = new WebpageObject();
            // Each share gets a fresh GUID as the webpage object's identify value.
            mediaObject.identify = Utility.generateGUID();
            mediaObject.title = news.getTitle();

            mediaObject.actionUrl = tmpUrl;

            weiboMessage.mediaObject = mediaObject;
            // Returning here keeps the Picasso path below from sending a second message.
            shareHandler.shareMessage(weiboMessage, false);
            return;
        }

        // With a share image, the message is built only when Picasso delivers the bitmap to this
        // target, not during this call.
        Picasso.with(activity).load(news.getShareImage()).placeholder(R.drawable.icon).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                TextObject textObject = new TextObject();
                textObject.title = news.getTitle();

                // Unlike the icon branch, the body text here carries no link, which reaches Weibo
                // only through the webpage action url.
                if (TextUtils.isEmpty(news.getBrief())) {
                    textObject.text = news.getTitle();
                } else {
                    textObject.text = news.getBrief();
                }

                weiboMessage.textObject = textObject;

                ImageObject imageObject = new ImageObject();
                imageObject.setImageObject(bitmap);


                weiboMessage.imageObject = imageObject;

                WebpageObject mediaObject = new WebpageObject();
                mediaObject.identify = Utility.generateGUID();
                mediaObject.title = news.getTitle();

                // The one loaded bitmap serves as both the message image and the webpage
                // thumbnail.
                mediaObject.setThumbImage(bitmap);

                String tmpUrl = String.format("%s?type=%s&id=%s", "http://app.news.example/news/h5/page/", news.getNewsType(), news.getId());


                mediaObject.actionUrl = tmpUrl;

                weiboMessage.mediaObject = mediaObject;
                shareHandler.shareMessage(weiboMessage, false);

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });


    }
}
