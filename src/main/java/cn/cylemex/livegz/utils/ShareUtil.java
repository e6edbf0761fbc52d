package cn.cylemex.livegz.utils;

import android.content.Context;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.INewsModel;
import cn.cylemex.livegz.ui.view.ShareDialog;
import cn.fenrator.dcb.common.event.OpenShareViewEvent;
import cn.fenrator.dcb.common.utils.StringUtils;
import cn.fenrator.dcb.common.utils.ToastUtils;
import cn.fenrator.dcb.share.ShareContent;
import cn.fenrator.dcb.share.event.ShareFrom;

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
        // A null source defaults to ShareFrom.NATIVE.
        if(from==null) from=ShareFrom.NATIVE;
        OpenShareViewEvent shareViewEvent= new OpenShareViewEvent(from);
        ShareContent shareConfig = new ShareContent();
        // Without news, only a toast shows and no dialog opens.
        if (news == null) {
            ToastUtils.showShort("本页面暂不支持分享");
        } else {

                // For example, type 1 and id 42 give ...page/?type=1&id=42, which is used as site,
                // url and title url.
                String tmpUrl = String.format("%s?type=%s&id=%s", "http://app.example/news/h5/page/", news.getNewsType(), news.getId());


                shareConfig.setSite(tmpUrl);
                shareConfig.setShareFrom(from);
                // The event title wins, and the news title is used only when it is empty.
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
                // An empty brief falls back to the title as share text.
                if(StringUtils.isEmpty(news.getBrief())){
                    shareConfig.setText(title);
                }else {
                    shareConfig.setText(news.getBrief());
                }
                // A null or empty image falls back to the default icon URL.
                if(news.getShareImage() !=null&&!StringUtils.isEmpty(news.getShareImage()+"")) {
                    shareConfig.setImageUrl(news.getShareImage());
                } else {
                    shareConfig.setImageUrl("http://assets.example/image/icon.png");
                }
                ShareDialog dialog = new ShareDialog(context, shareConfig, R.style.showDialog,lisener);
                dialog.showDialog();
        }

    }

}
