/*
 * Shows a paged list of ImageNews in a RecyclerView inside a TwinklingRefreshLayout, fetches pages
 * through ImageListPresenter and opens ImageDetailActivity when an item is tapped. processLogic
 * builds the adapter over mDatas, reads the "data" argument, starts the refresh header and appends
 * ten locally built items. Pull-to-refresh sets pageIndex back to 0 and requests a page, while
 * load-more advances pageIndex only when the last received Page is not the last one. Results come
 * back in onGetNewsListSuccess, which clears mDatas only for page 0 and then appends, and
 * onCompleted stops both the refresh and the load-more indicators.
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
import cn.cylemex.livegz.model.ImageNews;
import cn.cylemex.livegz.presenter.ImageListPresenter;
import cn.cylemex.livegz.ui.activity.ImageDetailActivity;
import cn.cylemex.livegz.ui.adapter.ImageAdapter;
import cn.cylemex.livegz.view.INewsListView;
import cn.fenrator.dcb.common.utils.ToastUtils;
import cn.fenrator.dcb.common.vo.Page;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.nhaarman.supertooltips.ToolTipView;

import java.util.ArrayList;
import java.util.List;

public class ImageListFragment extends BaseMvpFragment<ImageListPresenter> implements INewsListView<ImageNews>, ToolTipView.OnToolTipViewClickedListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    protected BaseQuickAdapter mAdapter;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Last Page returned by the presenter; it is null until the first success, and while it is
     * null load-more does nothing.
     */
    Page<ImageNews> page;
    private String mTitleCode = "";
    /**
     * Handed to the adapter in initAdapter and indexed by position in the click listener; it is
     * only cleared and appended in place, never reassigned.
     */
    public List<ImageNews> mDatas = new ArrayList<ImageNews>();
    /**
     * Zero-based page number sent to the presenter: 0 is a refresh that replaces the list, and a
     * higher value is a load-more that appends to it.
     */
    private int pageIndex = 0;
    private int pageSize = 10;

    @Override
    protected ImageListPresenter createPresenter() {
        return new ImageListPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.layout_recyclerview, null);
        // Fills the @BindView fields from the inflated view, so recyclerView and refreshLayout are
        // non-null from here on.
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
        // Uses a ProgressLayout as the pull header, with the over-scroll refresh header turned
        // off.
        refreshLayout.setOverScrollRefreshShow(false);
    }

    @Override
    protected void processLogic() {
        // Runs first so that mAdapter is non-null when it is passed to initCommonRecyclerView.
        initAdapter();
        initCommonRecyclerView((RecyclerView) rootView.findViewById(R.id.recyclerView), mAdapter, null);
        // Needs an arguments bundle; a fragment created without one fails here with a
        // NullPointerException.
        mTitleCode = getArguments().getString("data");
        refreshLayout.startRefresh();
        bindLocalData();

    }

    /**
     * Builds ten ImageNews that carry only a title, "ImageNews0" to "ImageNews9", and appends them
     * through refreshData; a later page-0 success clears them.
     */
    private void bindLocalData() {
        List<ImageNews> list = new ArrayList<>();
        for (int i=0;i<10;i++) {
            ImageNews imageNews = new ImageNews();
            imageNews.setTitle("ImageNews"+i);
            list.add(imageNews);
        }
        refreshData(list);
    }


    protected void initAdapter() {
        mAdapter = new ImageAdapter(getActivity(), mDatas);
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
                // With no page yet, or on the last page, this only stops the load-more spinner and
                // leaves pageIndex as it is.
                if (page == null || page.isLast()) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                // The index is raised before the request; onError lowers it again, so a failed
                // load from 1 to 2 leaves pageIndex at 1.
                pageIndex++;
                getNewsList();
            }
        });

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the tapped item straight from mDatas, so adapter positions must match list
                // indices.
                ImageNews news = mDatas.get(position);
                Intent mIntent = new Intent(getActivity(), ImageDetailActivity.class);
                Bundle mBundle = new Bundle();
                // The item travels to ImageDetailActivity as a Serializable under the key
                // "imageNews".
                mBundle.putSerializable("imageNews", news);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);

            }
        });


    }


    /**
     * 重置页码
     */
    private void resetData() {
        // Setting the index to 0 makes the next success replace mDatas instead of appending to it.
        pageIndex = 0;
        showLoadView();
    }

    private void getNewsList(){
        mvpPresenter.getNewsList(pageIndex,pageSize);
    }

    @Override
    public void onGetNewsListSuccess(Page<ImageNews> page) {
        // On page 0 the list is replaced; later pages are appended, so after pages 0 and 1 of size
        // 10 mDatas holds 20 items.
        if(pageIndex==0){
            mDatas.clear();
        }
        List<ImageNews> list = page.getContent();
        refreshData(list);
        this.page = page;
        // Load-more is turned off once the server reports the last page.
        refreshLayout.setEnableLoadmore(!page.isLast());

    }

    @Override
    public void onError(String msg) {
        // A failed load-more asks for the same page next time.
        if (pageIndex > 0) pageIndex--;
        showRefreshView();
    }

    /**
     * Appends the items and notifies the adapter; when the list is still empty, the empty view is
     * set again.
     */
    private void refreshData(List<ImageNews> list){
        mDatas.addAll(list);
        mAdapter.notifyDataSetChanged();
        if(mDatas.isEmpty()){
            mAdapter.setEmptyView(loadView());
        }
    }

    @Override
    public void onDataSuccess(Object data) {

    }


    @Override
    public void onCompleted() {
        // Stops both indicators, because this callback cannot tell whether a refresh or a
        // load-more was running.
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
        return true;
    }


}
