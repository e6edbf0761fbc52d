/*
 * Shows one audio news item, read from the "audioNews" intent extra, as a header with its title,
 * source and date, an HTML body in a web view, and a player bar. processLogic reads the item and
 * calls bindData before the base logic runs. bindData builds the header through initHeaderView,
 * which also creates the AudioPlayer, and then starts playback. The play button toggles playback
 * and swaps its icon, and onDestroy stops the player before the base teardown.
 */
package cn.cylemex.livegz.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.AudioMedia;
import cn.cylemex.livegz.model.AudioNews;
import cn.cylemex.livegz.model.INewsModel;
import cn.cylemex.livegz.presenter.AudioDeailPresenter;
import cn.cylemex.livegz.ui.view.TextSeekBar;
import cn.cylemex.livegz.utils.AudioPlayer;
import cn.cylemex.livegz.view.IAudioDetailView;
import cn.fenrator.dcb.common.utils.DateUtils;
import cn.fenrator.dcb.common.widget.ProgressWebView;

/**
 * 音频详情
 */

public class AudioDetailActivity extends BaseNewsActivity<AudioDeailPresenter> implements IAudioDetailView, View.OnClickListener, TextSeekBar.OnViewDrawLisener {
    private View headerView;
    private ProgressWebView webView;

    private AudioNews mAudioNews;
    private TextView titleText, subTitleText;

    private AudioPlayer player;

    @BindView(R.id.txt_total_time)
    TextView txtDuration;

    @BindView(R.id.audio_play_btn)
    ImageView mPlayButton;

    @BindView(R.id.ctrl_seek)
    TextSeekBar mProgressSeekBar;

    @BindView(R.id.pregress_tv)
    TextView mPregressTv;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_audio_detail);
        super.loadViewLayout();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The extra is null if it is missing, and bindData then binds nothing.
        mAudioNews = (AudioNews) getIntent().getSerializableExtra("audioNews");
        bindData();
        super.processLogic(savedInstanceState);
    }

    @Override
    protected void refreshData() {

    }


    @Override
    protected String gogTitle() {
        return "听贵州";
    }

    private void bindData() {
        if (mAudioNews != null) {
            AudioMedia media = mAudioNews.getAudioMediaContent();
            if (media != null) {
                // initHeaderView must run first because it assigns titleText, subTitleText,
                // webView and player, which the lines below use.
                initHeaderView();

                titleText.setText(media.getTitle());
                // The source name and the "MM-dd" date are joined with no separator between them.
                subTitleText.setText(media.getSource() + DateUtils.getFormatTime(media.getCreateTime(), "MM-dd"));
                // createFromPath loads a local file. If the icon path cannot be decoded it returns
                // null, and the subtitle is then shown without a left drawable.
                Drawable drawable = Drawable.createFromPath(media.getSourceIcon());
                subTitleText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                webView.getSettings().setDefaultTextEncodingName("UTF-8");

                // loadDataWithBaseURL takes the content as it is, so its '%' and '#' stay text.
                webView.loadDataWithBaseURL(null, media.getContent(), "text/html", "UTF-8", null);

                // Playback starts as soon as the data is bound, and the item's duration is passed
                // to the player along with its URL.
                player.playUrl(mAudioNews.getResource(), mAudioNews.getDuration());
            }
        }
    }

    @Override
    protected AudioDeailPresenter createPresenter() {
        // An existing presenter is reused, so repeated calls return the same instance.
        if (mvpPresenter == null)
            mvpPresenter = new AudioDeailPresenter(this);
        return mvpPresenter;
    }

    @Override
    protected View initHeaderView() {
        // The header is cached, so a repeated call neither inflates the layout again nor creates a
        // second player.
        if (headerView != null)
            return headerView;
        headerView = View.inflate(this, R.layout.layout_audio_detail, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        titleText = (TextView) headerView.findViewById(R.id.title_text);
        subTitleText = (TextView) headerView.findViewById(R.id.sub_title_text);
        webView = (ProgressWebView) headerView.findViewById(R.id.web_view);

        // The padding values are in pixels, not dp.
        webView.setPadding(10, 0, 10, 0);

        // The duration is given in seconds and formatted for display. mAudioNews must already be
        // set when this runs.
        txtDuration.setText(DateUtils.generateTimeBySeconds(mAudioNews.getDuration()));

        mProgressSeekBar.setOnViewDrawLisener(this);
        // The player drives the seek bar and the time text. This activity receives the seek bar's
        // draw callback through refreshCurrentTime.
        player = AudioPlayer.createPlayer(mProgressSeekBar, txtDuration);
        return headerView;
    }


    @Override
    protected int targetType() {
        return 3;
    }

    @Override
    protected String targetId() {
        return mAudioNews.getId();
    }

    @Override
    protected INewsModel getNews() {
        return mAudioNews;
    }

    @OnClick(R.id.audio_play_btn)
    @Override
    public void onClick(View view) {
        // The base class handles its own click ids first, and only the play button is handled
        // here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.audio_play_btn:
                // pauseOrPlay returns the new state. A value of true means audio is playing, so
                // the pause icon is shown.
                boolean isPlaying = player.pauseOrPlay();
                setPlayStatus(isPlaying);
                break;
            default:
                break;
        }
    }

    public void setPlayStatus(boolean isPlaying) {
        Drawable drawable = getResources().getDrawable(R.drawable.audio_play);
        if (isPlaying) {
            drawable = getResources().getDrawable(R.drawable.audio_pause);
        }
        mPlayButton.setImageDrawable(drawable);
    }

    @Override
    public void onDestroy() {
        // The player is stopped before the base teardown runs.
        player.stop();
        super.onDestroy();
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
    }

    @Override
    public void refreshCurrentTime(String currentTime) {
        // The null check matters because unbind sets this field to null, and a time update can
        // arrive after that.
        if (mPregressTv != null)
            mPregressTv.setText(currentTime);
    }

}
