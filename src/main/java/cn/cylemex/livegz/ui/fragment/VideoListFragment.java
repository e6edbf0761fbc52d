/*
 * Shows a paged list of video news in a pull-to-refresh RecyclerView, and stops inline video
 * playback when the playing row scrolls away, the fragment pauses or it is hidden. processLogic
 * builds the adapter over mDatas and starts a refresh. The refresh listener resets pageIndex and
 * asks the presenter for a page, and the presenter answers through onGetNewsListSuccess, onError
 * and onCompleted. pageIndex, page and mDatas hold the shared paging state: page 0 replaces the
 * rows, later pages append, and the last Page received decides whether load-more is allowed.
 * Tapping a row opens VideoDetailActivity for that item.
 */
package cn.cylemex.livegz.ui.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.fragment.BaseMvpFragment;
import cn.cylemex.livegz.model.VideoNews;
import cn.cylemex.livegz.presenter.VideoListPresenter;
import cn.cylemex.livegz.ui.activity.MyUserActionStandard;
import cn.cylemex.livegz.ui.activity.VideoDetailActivity;
import cn.cylemex.livegz.ui.adapter.VideoAdapter;
import cn.cylemex.livegz.view.INewsListView;
import cn.fenrator.dcb.common.utils.ToastUtils;
import cn.fenrator.dcb.common.vo.Page;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.nhaarman.supertooltips.ToolTipView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends BaseMvpFragment<VideoListPresenter> implements INewsListView<VideoNews> ,
        ToolTipView.OnToolTipViewClickedListener{
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * 从上个页面传过来的id
     */
    private String mTitleCode = "";

    /**
     * 数据集合
     */
    public List<VideoNews> mDatas = new ArrayList<>();

    /**
     * Zero-based index passed to the presenter. When it is 0, the next success clears mDatas
     * before appending; each load-more raises it by one.
     */
    private int pageIndex = 0;
    private int pageSize = 10;


    /**
     * The last page the presenter returned. It is null until the first success, and load-more
     * treats null the same as a last page.
     */
    Page<VideoNews> page;


    protected BaseQuickAdapter mAdapter;

    @Override
    protected VideoListPresenter createPresenter() {
        return new VideoListPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.layout_recyclerview, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void refreshData() {
        getNewsList();
    }


    @Override
    protected void bindViews(View view) {
        ProgressLayout headerView = new ProgressLayout(getActivity());
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOverScrollRefreshShow(false);
    }

    /**
     * 加载网络数据
     */
    @Override
    protected void processLogic() {
        initAdapter();
        initCommonRecyclerView((RecyclerView) rootView.findViewById(R.id.recyclerView), mAdapter, null);

        // The fragment must be created with arguments, because getArguments() is used here without
        // a null check.
        mTitleCode = getArguments().getString("data");

        //首次进入自动刷新，并获取数据
        refreshLayout.startRefresh();

        bindLocalData();
    }

    private void bindLocalData() {

    }

    protected void initAdapter() {
        // The adapter is built over mDatas itself, so rows change through clear/addAll on that
        // list followed by notifyDataSetChanged. mDatas must never be replaced with a new list.
        mAdapter = new VideoAdapter(getActivity(), mDatas);
        mAdapter.setEmptyView(loadView());
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }


    @Override
    protected void setListener() {
        // These are static fields of the player library, so the orientations and the user-action
        // hook apply to every player in the process, not only to this list.
        JCVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JCVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                resetData();
                getNewsList();

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Finishes the load-more spinner without a request when nothing has loaded yet or
                // the last page is already shown. Otherwise it requests the next index, and
                // onGetNewsListSuccess appends the result.
                if ((page == null) || page.isLast()) {
                    refreshLayout.finishLoadmore();

                } else {
                    pageIndex++;
                    getNewsList();
                }
            }
        });
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {

                // This relies on adapter positions matching mDatas indices. The whole VideoNews is
                // passed as a Serializable extra.
                VideoNews news = mDatas.get(i);

                Intent mIntent = new Intent(getActivity(), VideoDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("videoNews", news);
                mIntent.putExtras(mBundle);
                 startActivity(mIntent);

            }
        });

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                    JCVideoPlayer videoPlayer = JCVideoPlayerManager.getCurrentJcvd();
                    // Releases playback only when the detaching row holds the current player and
                    // that player is playing. A detaching row without it, or a paused player, is
                    // left alone.
                    if (((ViewGroup) view).indexOfChild(videoPlayer) != -1 && videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                        JCVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });

    }


    private void resetData() {
        // Going back to index 0 makes the next success clear the old rows instead of appending to
        // them.
        pageIndex = 0;
        showLoadView();
    }

    /**
     * 获取新闻列表
     */
    private void getNewsList() {
        mvpPresenter.getNewsList(pageIndex, pageSize);
    }

    @Override
    public void onGetNewsListSuccess(Page<VideoNews> page) {
        if (pageIndex == 0) {
            mDatas.clear();
        }
        List<VideoNews> list = page.getContent();
        refreshData(list);
        this.page = page;
        // For example, if a refresh returns 10 items and a load-more returns 4, mDatas holds 14.
        // Load-more is then switched off if the second page reports isLast.
        refreshLayout.setEnableLoadmore(!page.isLast());
    }

    @Override
    public void onError(String msg) {
        // A failed load-more asks for the same page next time.
        if (pageIndex > 0) pageIndex--;
        showRefreshView();
    }

    private void refreshData(List<VideoNews> list) {
        mDatas.addAll(list);
        mAdapter.notifyDataSetChanged();
        // The empty view appears only when the list as a whole is empty. An empty later page
        // leaves the existing rows on screen.
        if (mDatas.isEmpty()) {
            showEmptyDataView();
        }
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        // Both the refresh and the load-more animations are finished, since this callback does not
        // say which kind of request ended.
        hideLoadingDialog();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void onToolTipViewClicked(ToolTipView toolTipView) {
        ToastUtils.showShort(getActivity(), "onToolTipViewClicked");
    }

    @Override
    public boolean onBackPressed() {
        // When the player consumes the back press, this returns false and super.onBackPressed is
        // never called. Otherwise the base class decides.
        return !JCVideoPlayer.backPress() && super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (JCVideoPlayerManager.getCurrentJcvd() != null) {
            JCVideoPlayer videoPlayer = JCVideoPlayerManager.getCurrentJcvd();
            if (videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                JCVideoPlayer.releaseAllVideos();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Applies the same release rule as onPause when the fragment stops being visible to the
        // user. Becoming visible does nothing, and super is not called.
        if (!isVisibleToUser) {
            if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                JCVideoPlayer videoPlayer = JCVideoPlayerManager.getCurrentJcvd();
                if (videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                    JCVideoPlayer.releaseAllVideos();
                }
            }
        }
    }
}
