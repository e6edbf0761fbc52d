/*
 * Lists the user's favourite or viewed news page by page, chosen by the "requestType" argument and
 * filtered by the "newType" argument. Pull-to-refresh resets pageIndex to 0 and reloads, and
 * load-more moves to the next page while the last received Page says more remain.
 * onGetNewsListSuccess clears the list for page 0, appends the page content and turns load-more
 * off on the last page; onError steps back a failed load-more, and onCompleted ends both refresh
 * animations. Tapping an entry opens the detail screen that matches its news type, or the topic
 * route for an article that refers to a topic.
 */
package cn.cylemex.livegz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.fragment.BaseMvpFragment;
import cn.cylemex.livegz.model.AudioNews;
import cn.cylemex.livegz.model.INewsModel;
import cn.cylemex.livegz.model.ImageNews;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.model.NewsType;
import cn.cylemex.livegz.model.VideoNews;
import cn.cylemex.livegz.presenter.NewsRecordPresenter;
import cn.cylemex.livegz.ui.activity.AudioDetailActivity;
import cn.cylemex.livegz.ui.activity.ImageDetailActivity;
import cn.cylemex.livegz.ui.activity.NewsDetailActivity;
import cn.cylemex.livegz.ui.activity.VideoDetailActivity;
import cn.cylemex.livegz.ui.adapter.RecordNewsAdapter;
import cn.cylemex.livegz.view.INewsListView;
import cn.fenrator.dcb.common.utils.StringUtils;
import cn.fenrator.dcb.common.vo.Page;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 观看历史和收藏
 */

public class RecordNewsListFrament extends BaseMvpFragment<NewsRecordPresenter> implements INewsListView<JSONObject> {

    NewsRecordPresenter newsRecordPresenter;
    /**
     * Last page received from the presenter; null until the first success, which load-more checks
     * before asking for more.
     */
    Page<JSONObject> page;

    public static final String ROUTER_PARAMS_REQUEST_TYPE = "requestType";
    public static final String ROUTER_PARAMS_NEWS_TYPE = "newType";
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * 栏目新闻列表
     */
    public @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    protected RecordNewsAdapter mAdapter;

    /**
     * Default only; processLogic replaces it with the "newType" argument.
     */
    private Integer mNewsType = 1;

    private String mRequestType = "1"; // 1-收藏   2-观看记录

    public List<JSONObject> mDatas = new ArrayList<JSONObject>();

    /**
     * Page number sent with each request; 0 is the first page, whose result replaces the list
     * instead of being appended to it.
     */
    private int pageIndex = 0;

    /**
     * Number of entries requested per page.
     */
    private int pageSize = 10;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.layout_recyclerview, null);
        // Binds the @BindView fields against the layout just inflated.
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

    @Override
    protected void processLogic() {
        // The adapter starts with the default news type; refreshData sets the value from the
        // arguments before each fill.
        mAdapter = new RecordNewsAdapter(mContext, mDatas, mNewsType);
        mAdapter.setEmptyView(loadView());
        // A missing key gives null, and any value other than "1" or "2" makes getNewsList send no
        // request.
        mRequestType = this.getArguments().getString(ROUTER_PARAMS_REQUEST_TYPE);
        initCommonRecyclerView(recyclerView, mAdapter, null);
        // Bundle.getInt returns 0 when the key is absent.
        mNewsType = this.getArguments().getInt(ROUTER_PARAMS_NEWS_TYPE);
        // Begins the first load through the refresh layout, whose onRefresh listener resets the
        // page number and requests data.
        refreshLayout.startRefresh();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    protected NewsRecordPresenter createPresenter() {
        if(mvpPresenter == null){
            mvpPresenter = new NewsRecordPresenter(this);
        }
        return mvpPresenter;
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

                // With no page loaded yet, or on the last page, the load-more animation just
                // stops.
                if (page == null || page.isLast()) {
                    refreshLayout.finishLoadmore();
                } else {
                    // Advance before requesting; for example, going from 0 to 1 asks for the
                    // second page, and onError returns to 0 if that request fails.
                    pageIndex++;
                    getNewsList();
                }
            }


        });

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(final View view, int position) {
                // The row's data is turned into a news model, then cast to the concrete class that
                // matches its type value.
                INewsModel newsModel = mAdapter.getNews(position);

                if (newsModel.getNewsType() == NewsType.NEWS_TYPE_ARTICLE.getValue()) {
                    News news = (News) newsModel;
                    // An article that refers to a topic opens the topic route instead of the
                    // article detail screen.
                    if (!StringUtils.isEmpty(news.getReferTopicId())) {
                        Map<String, String> params = new HashMap<String, String>();

                        params.put("topicId", news.getReferTopicId());
                        startActivityWithParams("topic", params);
                    } else {
                        Intent mIntent = new Intent(getActivity(), NewsDetailActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("news", news);
                        mIntent.putExtras(mBundle);
                        startActivity(mIntent);

                    }

                } else if (newsModel.getNewsType() == NewsType.NEWS_TYPE_AUDIO.getValue()) {

                    // Each detail screen receives its model under its own extra key: "news",
                    // "audioNews", "imageNews" or "videoNews"; other news types open nothing.
                    AudioNews news = (AudioNews) newsModel;

                    Intent mIntent = new Intent(getActivity(), AudioDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("audioNews", news);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);

                } else if (newsModel.getNewsType() == NewsType.NEWS_TYPE_PICTURE.getValue()) {
                    ImageNews news = (ImageNews) newsModel;

                    Intent mIntent = new Intent(getActivity(), ImageDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("imageNews", news);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);

                } else if (newsModel.getNewsType() == NewsType.NEWS_TYPE_VIDEO.getValue()) {
                    VideoNews news = (VideoNews) newsModel;

                    Intent mIntent = new Intent(getActivity(), VideoDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("videoNews", news);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                }
            }
        });
    }


    /**
     * 重置页号
     */
    private void resetData(){
        // Shows the loading view while page 0 is fetched again.
        pageIndex = 0;
        showLoadView();
    }
    /**
     * 获取新闻
     */
    private void getNewsList() {
        // "1" requests favourites and "2" requests viewing history; comparing from the literal
        // also handles a null mRequestType.
        if ("1".equals(mRequestType)) {
            mvpPresenter.getFavoriteNewsList(pageIndex, pageSize, mNewsType);
        } else if ("2".equals(mRequestType)) {
            mvpPresenter.getHistoryNewsList(pageIndex, pageSize, mNewsType);
        }
    }

    @Override
    public void onGetNewsListSuccess(Page<JSONObject> page) {
        // Page 0 replaces the list and later pages append to it. Example: a refresh (index 0)
        // clears the list, and the next load-more (index 1) adds ten more entries after it.
        if (pageIndex == 0) {
            mDatas.clear();
        }
        List<JSONObject> list = page.getContent();
        refreshData(list);

        // Kept so onLoadMore can tell whether a later page exists.
        this.page = page;

        // Load-more stays enabled only while the received page is not the last.
        refreshLayout.setEnableLoadmore(!page.isLast());
    }

    @Override
    public void onError(String msg) {
        // A failed load-more asks for the same page next time.
        if (pageIndex > 0) pageIndex--;
        showRefreshView();
    }

    private void refreshData(List<JSONObject> list) {
        // Applies the news type from the arguments, because the adapter was built with the default
        // one.
        mAdapter.setNewsType(mNewsType);
        mDatas.addAll(list);

        mAdapter.notifyDataSetChanged();

        // The empty view appears only when the whole list is empty, not when a later page adds
        // nothing.
        if (mDatas.isEmpty()) {
            showEmptyDataView();
        }
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        // Stops both the refresh and the load-more indicators, whichever one was running.
        hideLoadingDialog();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }


    @Override
    public boolean onBackPressed() {
        return true;
    }
}
