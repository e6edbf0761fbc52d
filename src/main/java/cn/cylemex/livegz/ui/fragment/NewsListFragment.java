/*
 * Shows a paged list of News for one category in a RecyclerView inside a TwinklingRefreshLayout
 * and loads pages through NewsListPresenter. processLogic builds the adapter over mDatas, reads
 * the category id from the "data" argument, starts the refresh header and appends any news cached
 * locally for that category. Pull-to-refresh sets pageIndex back to 0; load-more advances it while
 * the last Page is not the last one. onGetNewsListSuccess replaces the list on page 0 and appends
 * otherwise. A tap opens either a topic screen or NewsDetailActivity.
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
import cn.cylemex.livegz.db.NewsManager;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.presenter.NewsListPresenter;
import cn.cylemex.livegz.ui.activity.NewsDetailActivity;
import cn.cylemex.livegz.ui.adapter.NewsAdapter;
import cn.cylemex.livegz.view.INewsListView;
import cn.fenrator.dcb.common.utils.StringUtils;
import cn.fenrator.dcb.common.utils.ToastUtils;
import cn.fenrator.dcb.common.vo.Page;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.nhaarman.supertooltips.ToolTipView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListFragment extends BaseMvpFragment<NewsListPresenter> implements INewsListView<News>, ToolTipView.OnToolTipViewClickedListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    protected BaseQuickAdapter mAdapter;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    Page<News> page;
    private String categoryId = "";
    public List<News> mDatas = new ArrayList<News>();
    private int pageIndex = 0;
    private int pageSize = 10;

    @Override
    protected NewsListPresenter createPresenter() {
        // Reuses the presenter if one is already set, so repeated calls return the same instance.
        if (mvpPresenter == null) {
            mvpPresenter = new NewsListPresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflates against the container without attaching to it, so the root view gets layout
        // params from the container.
        View v = inflater.inflate(R.layout.layout_recyclerview, container, false);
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
        initAdapter();
        initCommonRecyclerView(recyclerView, mAdapter, null);
        // The category id comes from the "data" argument and is sent with every page request; a
        // missing arguments bundle throws here.
        categoryId = getArguments().getString("data");
        refreshLayout.startRefresh();
        bindLocalData();

    }

    private void  bindLocalData(){
        // Cached news for the category is shown only when the cache returns a non-empty list; a
        // later page-0 success replaces it.
        List<News> list = NewsManager.getInstance().getByCategory(categoryId);
        if (list != null && list.size() > 0) {
            refreshData(list);
        }

    }


    protected void initAdapter() {
        mAdapter = new NewsAdapter(getActivity(), mDatas);
        mAdapter.setEmptyView(loadView());
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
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
                // Without a page, or on the last page, this only stops the spinner; otherwise the
                // index moves up and onError lowers it again if the load fails.
                if(page==null||page.isLast()){
                    refreshLayout.finishLoadmore();
                    return;
                }
                pageIndex++;
                getNewsList();
            }
        });

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                News news = mDatas.get(position);
                // Items that refer to a topic open the "topic" screen with that topicId; all other
                // items open NewsDetailActivity, carrying the News as a Serializable under the key
                // "news".
                if(!StringUtils.isEmpty(news.getReferTopicId())){
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("topicId",news.getReferTopicId());
                    startActivityWithParams("topic", params);

                } else {
                    Intent mIntent = new Intent(getActivity(), NewsDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("news", news);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                }
            }
        });


    }


    /**
    * 重置页码
     */
    private void resetData() {
        // Setting the index to 0 makes the next success clear mDatas before appending.
        pageIndex = 0;
        showLoadView();
    }

    private void getNewsList(){
        mvpPresenter.getNewsList(categoryId,pageIndex,pageSize);
    }

    @Override
    public void onGetNewsListSuccess(Page<News> page) {
        // Page 0 replaces the list and later pages append, so pages 0 and 1 of size 10 give 20
        // items.
        if(pageIndex==0){
            mDatas.clear();
        }
        List<News> list = page.getContent();
        refreshData(list);
        this.page = page;
        // Load-more stays enabled only while more pages remain.
        refreshLayout.setEnableLoadmore(!page.isLast());

    }

    @Override
    public void onError(String msg) {
        // A failed load-more asks for the same page next time.
        if (pageIndex > 0) pageIndex--;
        showRefreshView();
    }

    private void refreshData(List<News> list){
        mDatas.addAll(list);
        mAdapter.notifyDataSetChanged();
        // When nothing is left after appending, the shared empty-data view is shown.
        if(mDatas.isEmpty()){
            showEmptyDataView();
        }
    }

    @Override
    public void onDataSuccess(Object data) {

    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
        // Stops nested scrolling before closing both indicators, since either a refresh or a
        // load-more may have been running.
        refreshLayout.stopNestedScroll();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();

    }

    @Override
    public void onToolTipViewClicked(ToolTipView toolTipView) {
        ToastUtils.showShort(getActivity(), "onToolTipViewClicked");
    }


    @Override
    public boolean onBackPressed() {
        return true;
    }




}
