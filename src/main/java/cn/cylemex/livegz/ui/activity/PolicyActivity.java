/*
 * Shows a paged list of policy news with pull-to-refresh and load-more, and opens either a news
 * detail screen or a linked topic when an item is tapped. processLogic builds the adapter and
 * starts a refresh, so the first load runs through the same onRefresh path as a user pull. Each
 * request goes to PolicyPresenter, which answers through onGetNewsListSuccess, onError and
 * onCompleted. Those callbacks share pageIndex, mDatas and page with the refresh listener: page 0
 * replaces the list, and later pages append to it.
 */
package cn.cylemex.livegz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseMvpActivity;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.presenter.PolicyPresenter;
import cn.cylemex.livegz.ui.adapter.NewsAdapter;
import cn.cylemex.livegz.view.INewsListView;
import cn.fenrator.dcb.common.utils.StringUtils;
import cn.fenrator.dcb.common.vo.Page;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.thejoyrun.router.RouterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RouterActivity(PolicyActivity.ROUTER_URL)
public class PolicyActivity extends BaseMvpActivity<PolicyPresenter> implements INewsListView<News>{
    public static final String ROUTER_URL = "policy";

    @BindView(R.id.recyclerView) public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) TwinklingRefreshLayout refreshLayout;
    protected BaseQuickAdapter mAdapter;
    private String categoryId="";
    /**
     * This is the adapter's backing list, passed to NewsAdapter in initAdapter, so it is changed
     * in place (clear and addAll) and never reassigned.
     */
    public List<News> mDatas = new ArrayList<>();
    /**
     * Zero-based page number sent to the presenter; 0 means a first-page load whose success clears
     * the old items.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * Last page received, or null before any success; onLoadMore treats null the same as a last
     * page.
     */
    Page<News> page;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_policy);
        ButterKnife.bind(this);
    }

    @Override
    protected void refreshData() {
        // Reloads the current pageIndex without resetting it, unlike onRefresh, which goes back to
        // page 0 first.
        getNewsList();
    }

    @Override
    protected void bindViews() {
        ProgressLayout header = new ProgressLayout(this);
        refreshLayout.setHeaderView(header);
        refreshLayout.setOverScrollRefreshShow(false);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        initAdapter();
        // 设置adapter
        initCommonRecyclerView(recyclerView, mAdapter, null);
        refreshLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Starting the refresh here fires onRefresh, which resets to page 0 and issues the first
        // request.
        refreshLayout.startRefresh();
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
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // With no page loaded yet, or the last page already shown, the footer is closed at
                // once and no request is made.
                if (page==null||page.isLast()) {
                    refreshLayout.finishLoadmore();
                } else {
                    // Increments before the request; onError steps back, so after page 0 a failed
                    // pull-up still asks for page 1 next time.
                    pageIndex++;
                    getNewsList();
                }
            }
        });
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The click position indexes mDatas directly, the same list the adapter shows.
                News news = mDatas.get(i);
                // Items with no referenced topic open NewsDetailActivity with the whole News
                // serialized under "news"; other items route to "topic" with a topicId parameter.
                if (StringUtils.isEmpty(news.getReferTopicId())) {
                    Intent mIntent = new Intent(PolicyActivity.this, NewsDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("news", news);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                } else {// 抽取新闻关联
                    Map<String,String> params = new HashMap<String,String>();
                    params.put("topicId", news.getReferTopicId());
                    startActivityWithParams("topic", params);
                }
            }
        });
    }

    @Override
    protected String gogTitle() {
        return "政策方针";
    }

    @Override
    protected PolicyPresenter createPresenter() {
        // The presenter is created on the first call and reused on every later call.
        if (mvpPresenter == null) {
            mvpPresenter = new PolicyPresenter(this);
        }
        return mvpPresenter;
    }

    private void resetData() {
        pageIndex = 0;
        showLoadView();
    }

    protected void initAdapter() {
        mAdapter = new NewsAdapter(this, mDatas);
        mAdapter.setEmptyView(loadView());
    }

    /**
     * 获取政策列表
     */
    private void getNewsList() {
        showLoadingDialog();
        mvpPresenter.getList(pageIndex, pageSize);
    }



    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onGetNewsListSuccess(Page<News> data) {
        // A first-page response drops the old items so a refresh replaces the list; later pages
        // only append.
        if (pageIndex==0) {
            mDatas.clear();
        }
        List<News> list = data.getContent();
        // 获取返回的列表数据
        refreshData(list);
        this.page = data;
        // Load-more stays on only while the server reports more pages after this one.
        refreshLayout.setEnableLoadmore(!data.isLast());
    }

    @Override
    public void onError(String msg) {
        // A failed load-more asks for the same page next time.
        if (pageIndex > 0) pageIndex--;
        showRefreshView();
    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
        // Both indicators are closed, so this one callback ends either a pull-to-refresh or a
        // load-more.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }

    private void refreshData(List<News> list) {
        mDatas.addAll(list);
        mAdapter.notifyDataSetChanged();
        // The empty view is shown only when the combined list is empty, such as when page 0
        // returns no items.
        if (mDatas.isEmpty()) showEmptyDataView();
    }


}
