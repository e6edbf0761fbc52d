/*
 * Binds video news items into list rows. Each row shows the source avatar, the source name, the
 * comment count and a short publish time. Each row also has an embedded player, prepared with a
 * thumbnail, title, duration and the video resource. The share button opens the sharing flow. If
 * the Sina option is chosen, a ShareEvent carrying the news item is posted on the default
 * EventBus, for whichever subscriber handles sharing.
 */
package cn.cylemex.livegz.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.ShareEvent;
import cn.cylemex.livegz.model.VideoNews;
import cn.cylemex.livegz.ui.view.EasyJCVideoPlayer;
import cn.cylemex.livegz.ui.view.ShareDialog;
import cn.cylemex.livegz.utils.ShareUtil;
import cn.fenrator.dcb.common.utils.DateUtils;
import cn.fenrator.dcb.common.utils.PicassoLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoAdapter extends BaseQuickAdapter<VideoNews> {

    /**
     * Only the two-argument constructor sets this field. setPlayer uses it, while convert uses the
     * base adapter's mContext.
     */
    protected Activity context;

    public VideoAdapter(List<VideoNews> data) {
        super(R.layout.item_video_list, data);
    }

    public VideoAdapter(Activity context, List<VideoNews> data) {
        super(R.layout.item_video_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoNews news) {

        EasyJCVideoPlayer player = baseViewHolder.getView(R.id.videoPlayer);

        ImageView sourceIv = baseViewHolder.getView(R.id.ivAvatar);


        PicassoLoader.displayImage(mContext, news.getSourceIcon(), sourceIv);
        baseViewHolder
                .setOnClickListener(R.id.img_item_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The lambda-like listener captures this row's news item, so each share
                        // button shares its own video.
                        ShareUtil.shareNews(mContext, news, null,
                                new ShareDialog.OnSinaItemClickLisener() {

                                    @Override
                                    public void sinaItemClick() {
                                        ShareEvent shareEvent = new ShareEvent();
                                        shareEvent.setNews(news);
                                        EventBus.getDefault().post(shareEvent);
                                    }
                                });
                    }
                })
                .setText(R.id.tvFrom, news.getSource())
                .setText(R.id.tvCommentCount, news.getCommentCount()+"")
                .setText(R.id.tvTime, DateUtils.getShortTime(news.getPublishTime()));
        setPlayer(player, news);


    }

    /**
     * The thumbnail and title are set before setUp gives the player its resource. The list-screen
     * layout mode tells the player it is inside a list rather than full screen.
     */
    private void setPlayer(EasyJCVideoPlayer player, VideoNews news) {
        PicassoLoader.displayImage(context, news.getHeaderImage(), player.thumbImageView);
        player.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        player.titleTextView.setText(news.getTitle());
        player.setDurationText(news.getDuration()+"");
        player.setUp(news.getResource(), JCVideoPlayer.SCREEN_LAYOUT_LIST, news.getTitle());
    }


}
