/*
 * Lists past audio items page by page, grouped by month and week, and plays a tapped item in the
 * player bar at the bottom. processLogic starts a refresh, and the refresh listener resets
 * pageIndex to 0 and asks the presenter for a page. Results come back in onGetNewsListSuccess,
 * refreshData merges them into mDatas, and onCompleted ends both the refresh and load-more
 * indicators. Load-more raises pageIndex only while the last page has not arrived, and onError
 * steps it back. The player is created in bindViews and stopped on pause, back and destroy.
 */
package cn.cylemex.livegz.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseMvpActivity;
import cn.cylemex.livegz.db.AudioNewsManager;
import cn.cylemex.livegz.model.AudioNews;
import cn.cylemex.livegz.model.AudioNewsItem;
import cn.cylemex.livegz.presenter.AudioListPresenter;
import cn.cylemex.livegz.ui.adapter.AudioHistoryAdatper;
import cn.cylemex.livegz.ui.view.TextSeekBar;
import cn.cylemex.livegz.utils.AudioPlayer;
import cn.cylemex.livegz.view.IAudioListView;
import cn.fenrator.dcb.common.utils.DateUtils;
import cn.fenrator.dcb.common.vo.Page;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.thejoyrun.router.RouterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity is registered with the router under "audioHistory".
 */
@RouterActivity(AudioHistoryAcivity.ROUTER_URL)
public class AudioHistoryAcivity extends BaseMvpActivity<AudioListPresenter> implements IAudioListView<AudioNews>, View.OnClickListener {
    @Override
    protected AudioListPresenter createPresenter() {
        return new AudioListPresenter(this);
    }

    protected AudioHistoryAdatper mAdapter;

    @BindView(R.id.news_list)
    ListView listView;

    public static final String ROUTER_URL = "audioHistory";
    private AudioPlayer player;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Holds one entry per (week, month) group, and each entry holds that group's audio items in
     * arrival order.
     */
    public List<AudioNewsItem> mDatas = new ArrayList<>();

    /**
     * pageIndex is zero-based, and each request asks for 10 items.
     */
    private int pageIndex = 0, pageSize = 10;

    @BindView(R.id.txt_total_time)
    TextView txtDuration;

    @BindView(R.id.audio_play_btn)
    ImageView mPlayButton;

    @BindView(R.id.ctrl_seek)
    TextSeekBar mProgressSeekBar;

    private AudioNews curAudio;

    public List<AudioNews> newsList = new ArrayList<>();
    private void bindLocalData() {
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                resetData();
                getNewsList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // page stays null until the first success, so load-more then only ends its
                // indicator.
                if (page != null && !page.isLast()) {
                    pageIndex++;
                    getNewsList();
                } else
                    refreshLayout.finishLoadmore();
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List rows are IConvertOject wrappers. Tag rows are ignored by this handler, and
                // only non-tag rows carry an AudioNews.
                AudioHistoryAdatper.IConvertOject iConvertOject = (AudioHistoryAdatper.IConvertOject) parent.getItemAtPosition(position);
                if (!iConvertOject.isTag()) {
                    AudioNews item = (AudioNews) iConvertOject.item();
                    AudioNewsManager.getInstance().listenAudio(item);
                    AudioNewsManager.getInstance().listenAudio(item);
                    playAudio(item);
                    // The adapter is given the id of the playing item and redrawn, so it can mark
                    // that row.
                    mAdapter.setPlayId(item.getId());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected String gogTitle() {
        return "全部历史";
    }

    private void resetData() {
        pageIndex = 0;
        showLoadView();
    }

    private void getNewsList() {
        showLoadingDialog();
        mvpPresenter.getNewsList(pageIndex, pageSize);
    }

    Page<AudioNews> page;

    @Override
    public void onGetNewsListSuccess(Page<AudioNews> page) {
        // An empty page leaves the list as it is, but page and the load-more state are still
        // updated below.
        List<AudioNews> newsList = page.getContent();
        if (newsList != null && newsList.size() > 0) {
            refreshData(newsList);
        }
        this.page = page;
        // Load-more is switched off once the last page has arrived.
        refreshLayout.setEnableLoadmore(!page.isLast());
    }

    @Override
    public void onError(String msg) {
        // A failed load-more asks for the same page next time.
        if (pageIndex > 0) pageIndex--;
    }

    private void refreshData(List<AudioNews> list) {

        if (list == null || list.size() < 1)
            return;
        // Page 0 replaces the groups, and later pages append to them.
        if (pageIndex == 0)
            mDatas.clear();
        for (int i = 0; i < list.size(); i++) {
            AudioNews news = list.get(i);
            boolean isExist = false;
            // 同月同周的音频归入同一分组
            for (AudioNewsItem item : mDatas) {
                // The group key is the pair of week and month. For example, items with (week 2,
                // month 5), (week 2, month 5) and (week 3, month 5) produce two groups, holding
                // two items and one item. An item on a later page can join a group created by an
                // earlier page.
                if (item.getWeekIndex() == news.getWeekIndex()&& item.getMonthIndex() == news.getMonthIndex()) {
                    isExist = true;
                    List<AudioNews> newsList = item.getNewsList();
                    if (newsList == null)
                        newsList = new ArrayList<>();
                    newsList.add(news);
                    break;
                }
            }
            // A new group goes at the end, so groups appear in the order in which their first item
            // arrived.
            if (!isExist) {
                AudioNewsItem audioNewsItem = new AudioNewsItem();
                audioNewsItem.setMonthIndex(news.getMonthIndex());
                audioNewsItem.setWeekIndex(news.getWeekIndex());
                List<AudioNews> newsList = new ArrayList<>();
                newsList.add(news);
                audioNewsItem.setNewsList(newsList);
                mDatas.add(audioNewsItem);
            }
        }
        // A new adapter is built over the whole mDatas each time. mAdapter exists only after a
        // non-empty page has arrived, which is also when the list first has rows to click.
        mAdapter = new AudioHistoryAdatper(AudioHistoryAcivity.this, mDatas);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        // Both indicators are finished because this callback ends a refresh and a load-more alike.
        hideLoadingDialog();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }

    @OnClick(R.id.audio_play_btn)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.audio_play_btn:
                boolean isPlaying = player.pauseOrPlay();
                setPlayStatus(isPlaying);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        player.stop();
        super.onDestroy();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_audio_history);

    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {
        ProgressLayout headerView = new ProgressLayout(this);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOverScrollRefreshShow(false);
        // The player is created here, once the bound views exist, and it drives the seek bar and
        // the duration text.
        player = AudioPlayer.createPlayer(mProgressSeekBar, txtDuration);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        refreshLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Starting a refresh lets the listener registered in setListener request page 0.
        refreshLayout.startRefresh();
        bindLocalData();

    }

    public void setPlayStatus(boolean isPlaying) {
        Drawable drawable = getResources().getDrawable(R.drawable.audio_play);
        if (isPlaying) {
            drawable = getResources().getDrawable(R.drawable.audio_pause);
        }
        mPlayButton.setImageDrawable(drawable);
    }

    @Override
    public void onBackPressed() {
        player.stop();
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is stopped when the screen is paused, so playback does not continue while the
        // screen is not in front.
        player.stop();
    }

    private void playAudio(AudioNews audioNews) {
        // curAudio records the item being played, the duration label is set from it, and the
        // button switches to the pause icon.
        curAudio = audioNews;
        player.playUrl(curAudio.getResource(), curAudio.getDuration());
        player.playUrl(curAudio.getResource(), curAudio.getDuration());
        txtDuration.setText(DateUtils.generateTimeBySeconds(curAudio.getDuration()));
        setPlayStatus(true);
    }

    @Override
    public void onGetLastNewsListSuccess(List<AudioNews> list) {

    }
}
