/*
 * Shows a list of audio news with a column header (name and cover image) and a player bar. The
 * list presenter's latest items become adapter rows in refreshData, and the first item of the
 * first non-empty list is kept as todayAudioNews, the default for the play button. A tap on a news
 * row, or the first press of the play button, goes to playAudio. playAudio records the listen,
 * starts the AudioPlayer, and updates the duration text, the play icon and the adapter's
 * highlighted id. The player is paused when the page is hidden and stopped on pause, back and
 * destroy. Column data comes from a separate AudioColumnPresenter.
 */
package cn.cylemex.livegz.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.fragment.BaseMvpFragment;
import cn.cylemex.livegz.db.AudioNewsManager;
import cn.cylemex.livegz.model.AudioColumn;
import cn.cylemex.livegz.model.AudioNews;
import cn.cylemex.livegz.presenter.AudioColumnPresenter;
import cn.cylemex.livegz.presenter.AudioListPresenter;
import cn.cylemex.livegz.ui.activity.AudioDetailActivity;
import cn.cylemex.livegz.ui.adapter.AudioListAdatper;
import cn.cylemex.livegz.ui.view.TextSeekBar;
import cn.cylemex.livegz.utils.AudioPlayer;
import cn.cylemex.livegz.view.IAudioColumnView;
import cn.cylemex.livegz.view.IAudioListView;
import cn.fenrator.dcb.common.utils.DateUtils;
import cn.fenrator.dcb.common.utils.PicassoLoader;
import cn.fenrator.dcb.common.vo.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioListFragment extends BaseMvpFragment<AudioListPresenter> implements IAudioListView<AudioNews>, IAudioColumnView, View.OnClickListener, TextSeekBar.OnViewDrawLisener {

    @BindView(R.id.list_view)
    ListView listView;

    @BindView(R.id.ctrl_seek)
    TextSeekBar  mProgressSeekBar;

    @BindView(R.id.txt_total_time)
    TextView txtDuration;

    @BindView(R.id.pregress_tv)
    TextView mPregressTv;

    @BindView(R.id.audio_play_btn)
    ImageView mPlayButton;


    @BindView(R.id.audio_cover)
    ImageView imgCover;

    @BindView(R.id.txt_audio_cover_name)
    TextView txtAudioCoverName;

    @BindView(R.id.txt_audio_name)
    TextView txtAduioName;

   protected AudioListAdatper mAdapter;

    /**
     * The audio last started by playAudio. It stays null until the first play, and while it is
     * null the play button falls back to todayAudioNews.
     */
    private AudioNews curAudio;
    private AudioPlayer player;
    /**
     * Set only while null, so later list results keep the first one; resetData clears it.
     */
    AudioNews todayAudioNews;
    boolean isFirstPlay = true;
    /**
     * Rows shared with the adapter. refreshData edits this list in place and then calls
     * notifyDataSetChanged, so the adapter must keep this same instance.
     */
    public List<AudioListAdatper.IConvertOject> mDatas = new ArrayList<>();

    /**
     * True after playAudio; after a toggle it holds whatever pauseOrPlay returned, which in turn
     * drives the icon.
     */
    boolean isPlaying = false;

    @Override
    protected AudioListPresenter createPresenter() {
        return new AudioListPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v =  inflater.inflate(R.layout.fragment_audio_list, null);
        return v;
    }

    @Override
    protected void refreshData() {
        getNewsList();
    }

    @Override
    protected void bindViews(View view) {
        // The player drives the seek bar and duration text. Only setUserVisibleHint checks it for
        // null, because Android can call that before the views are bound.
        player = AudioPlayer.createPlayer(mProgressSeekBar, txtDuration);
    }

    @Override
    protected void processLogic() {
          // The adapter must exist before the list request, because refreshData and playAudio call
          // notifyDataSetChanged on it.
          initAdapter();
          listView.setAdapter(mAdapter);

          getNewsList();
          // Column data uses its own presenter; its result arrives in onGetColunmDataSuccess.
          getColunmData();
          bindLocalData();
    }

    private void getColunmData() {
          AudioColumnPresenter presenter = new AudioColumnPresenter(this);
          presenter.getData();
    }

    private void bindLocalData() {

    }

    protected void initAdapter(){
        mAdapter = new AudioListAdatper(getActivity(), mDatas);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The row is one of the IConvertOject entries of mDatas, either a tag or a news
                // row.
                AudioListAdatper.IConvertOject object = (AudioListAdatper.IConvertOject) adapterView.getItemAtPosition(i);
                // Only rows whose type is TYPE_ITEM are treated as news and played; clicks on any
                // other row do nothing.
                if(object.type() == AudioListAdatper.IConvertOject.TYPE_ITEM) {
                    AudioNews audio = (AudioNews) object.item();
                    if(audio != null){
                        playAudio(audio);
                    }
                }
            }
        });

        // The seek bar reports the current play time back through refreshCurrentTime.
        mProgressSeekBar.setOnViewDrawLisener(this);
    }

    private void resetData() {
           todayAudioNews = null;
    }

    private void  getNewsList() {
        mvpPresenter.getLastList();
    }


    @Override
    public void onGetLastNewsListSuccess(List<AudioNews> list) {

        if(todayAudioNews == null && list != null && !list.isEmpty()){
            todayAudioNews = list.get(0);
        }
        // The same list is passed on, and refreshData removes its first element.
        refreshData(list);
    }

    /**
     * A non-empty list replaces the rows in mDatas. A TYPE_HEADER_LAST_ONE tag and the newest
     * item come first. If more items remain, a TYPE_HEADER_LAST_WEEK tag and the rest follow.
     * For example, 3 items add 5 rows, and 1 item adds 2.
     */
    private void refreshData(List<AudioNews> list) {
        //加载失败或者返回为空
        if (list == null || list.isEmpty()) {
            return;
        }
        mDatas.clear();

        AudioNews lastNews = list.get(0);
        mDatas.add(new AudioListAdatper.TagObject(lastNews.getMonthIndex(), lastNews.getWeekIndex(), AudioListAdatper.IConvertOject.TYPE_HEADER_LAST_ONE));
        mDatas.add(new AudioListAdatper.NewsObject(lastNews));
        list.remove(0);

        if(!list.isEmpty()){
            // Both tags carry the month and week index of the newest item, not of the later items.
            mDatas.add(new AudioListAdatper.TagObject(lastNews.getMonthIndex(), lastNews.getWeekIndex(), AudioListAdatper.IConvertOject.TYPE_HEADER_LAST_WEEK));
            for(int i=0; i<list.size(); i++){
                AudioNews news = list.get(i);
                mDatas.add( new AudioListAdatper.NewsObject(news));
            }
        }
        mAdapter.notifyDataSetChanged();

        if(mDatas.isEmpty()){
            showEmptyDataView();
        }
    }

    private void playAudio(AudioNews audioNews) {

        isPlaying = true;
        // The listen is recorded before playback starts, and it is recorded on every call, even
        // when the same audio is replayed.
        AudioNewsManager.getInstance().listenAudio(audioNews);
        curAudio = audioNews;
        player.playUrl(curAudio.getResource(), curAudio.getDuration());
        // The duration is in seconds and is formatted by DateUtils for the total-time label.
        txtDuration.setText(DateUtils.generateTimeBySeconds(curAudio.getDuration()));
        setPlayStatus(isPlaying);
        // The adapter needs the playing id plus a redraw to mark the current row.
        mAdapter.setPlayId(audioNews.getId());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onGetColunmDataSuccess(AudioColumn data) {
        bindColum(data);
    }

    private void bindColum(AudioColumn data) {
         txtAudioCoverName.setText(data.getName());
         PicassoLoader.displayImage(mContext, data.getBgImage(), imgCover);
    }



    @Override
    public void onCompleted() {
        hideLoadingDialog();
    }

    @OnClick({R.id.audio_play_btn, R.id.txt_channel_detail})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.detail_btn:


                Intent mIntent = new Intent(getActivity(), AudioDetailActivity.class);
                Bundle mBundle = new Bundle();
                // Null if no list has arrived yet; the extra is read as "audioNews" by the detail
                // screen.
                mBundle.putSerializable("audioNews", todayAudioNews);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;

            case R.id.txt_channel_detail:
                Map<String,String> map = new HashMap<>();
                map.put("uri","http://app.newsportal.example/news/audioMedia/column/getPage");
                map.put("title","栏目详情");
                startActivityWithParams("web_activity",map);


                break;

            case R.id.audio_play_btn:

                // With nothing played yet, the first press starts todayAudioNews. If no list has
                // loaded either, the press does nothing.
                if (curAudio == null) {
                    if(todayAudioNews != null){
                        playAudio(todayAudioNews);
                    }

                    return;
                }

                // Later presses toggle the player, and its returned state picks the icon.
                isPlaying = player.pauseOrPlay();
                setPlayStatus(isPlaying);

                break;
        }
    }

    @Override
    public void onDestroy() {
        player.stop();
        super.onDestroy();
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise.
     */
    public void setPlayStatus(boolean isPlaying){

        isFirstPlay = false;
        Drawable icPlay = ContextCompat.getDrawable(getContext(), R.drawable.audio_play);
        if(isPlaying){
            icPlay = ContextCompat.getDrawable(getContext(), R.drawable.audio_pause);
        }

        mPlayButton.setImageDrawable(icPlay);

    }

    @Override
    public boolean onBackPressed() {
        // Playback stops and the back press is always reported as handled.
        super.onBackPressed();
        player.stop();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here means that leaving the screen ends playback; onResume does not restart it.
        player.stop();
    }

    @Override
    public void onStop() {
        super.onStop();


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page only pauses playback, so playing again resumes from the same point.
        if(!isVisibleToUser && player != null) {
            player.pause();
        }
    }

    @Override
    public void onGetNewsListSuccess(Page<AudioNews> response) {

    }

    @Override
    public void onError(String msg) {
        showRefreshView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rows are redrawn on return so the playing-id mark reflects the current state.
        mAdapter.notifyDataSetChanged();

        showRefreshView();
    }

    @Override
    public void refreshCurrentTime(String currentTime) {

        // The seek bar may still report times after unbind has set this view to null.
        if(mPregressTv != null) {
            mPregressTv.setText(currentTime);
        }
    }
}
