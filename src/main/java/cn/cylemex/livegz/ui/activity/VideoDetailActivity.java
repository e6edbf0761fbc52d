/*
 * Video news detail screen built on BaseNewsActivity. It supplies an inline video player as the
 * header view, together with the news item's id, a type code and the model. processLogic reads the
 * VideoNews from the "videoNews" intent extra before it builds the header and before the base
 * class's processLogic runs. The player starts playing at once, all players are released on pause,
 * and the back key first goes to the player.
 */
package cn.cylemex.livegz.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.INewsModel;
import cn.cylemex.livegz.model.VideoNews;
import cn.cylemex.livegz.presenter.VideoDetailPresenter;
import cn.cylemex.livegz.ui.view.EasyJCVideoPlayer;
import cn.cylemex.livegz.view.IVideoDetailView;
import cn.fenrator.dcb.common.utils.PicassoLoader;

import com.thejoyrun.router.RouterActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * 视频详情
 */

@RouterActivity("videoDetail")
public class VideoDetailActivity extends BaseNewsActivity<VideoDetailPresenter> implements IVideoDetailView {

    @Override
    protected VideoDetailPresenter createPresenter() {
        return new VideoDetailPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_video_detail);
        super.loadViewLayout();
    }
    private EasyJCVideoPlayer mVideoPlayer;
    @Override
    protected void refreshData() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The caller must pass a VideoNews under "videoNews"; the header and targetId both read
        // it.
        mNews= (VideoNews) getIntent().getSerializableExtra("videoNews");
        initHeaderView();
        super.processLogic(savedInstanceState);
    }

    @Override
    protected String gogTitle() {
        return "";
    }

    private VideoNews mNews;

    @Override
    protected View initHeaderView() {
        // Reuses an existing player if the header is requested again, and sets it up afresh each
        // time.
        if(mVideoPlayer==null){
            mVideoPlayer=new EasyJCVideoPlayer(this);
        }
        // Full width and a fixed height of 200 pixels.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
        mVideoPlayer.setLayoutParams(layoutParams);
        PicassoLoader.displayImage(mContext,mNews.getHeaderImage(),mVideoPlayer.thumbImageView);
        mVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mVideoPlayer.titleTextView.setText(mNews.getTitle());
        // Loads the news resource as the video source in the normal, non-fullscreen layout, with
        // the news title as its label.
        mVideoPlayer.setUp(mNews.getResource(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, mNews.getTitle());
        mVideoPlayer.backButton.setVisibility(View.VISIBLE);
        // The player's own back button closes the whole screen.
        mVideoPlayer.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Playback starts as soon as the header is built, with no tap needed.
        mVideoPlayer.startVideo();
        return mVideoPlayer;
    }



    @Override
    protected int targetType() {
        return 4;
    }

    @Override
    protected String targetId() {
        return mNews.getId();
    }

    @Override
    protected INewsModel getNews() {
        return  mNews;
    }

    @Override
    public void onBackPressed() {
            // When the player handles the back press itself, the activity stays open; otherwise
            // normal back handling runs.
            if (!JCVideoPlayer.backPress()) {
                super.onBackPressed();
            }
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing all players on pause stops playback once the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

}
