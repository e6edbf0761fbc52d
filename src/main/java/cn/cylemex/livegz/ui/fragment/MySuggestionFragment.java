/*
 * Shows a paged, pull-to-refresh list of suggestions. A refresh resets pageIndex to 0 and a
 * load-more raises it; both reach the presenter through getSuggestionList. The presenter answers
 * through onGetSuggestionDataSuccess, onCompleted and onError, which replace or extend mDatas,
 * stop the refresh animations and roll back the index. setListener uses mAdapter, so it relies on
 * processLogic having run first.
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
import cn.cylemex.livegz.model.Suggestion;
import cn.cylemex.livegz.presenter.MySuggestionPresenter;
import cn.cylemex.livegz.ui.activity.SuggestionDetailActivity;
import cn.cylemex.livegz.ui.adapter.SuggestionAdapter;
import cn.cylemex.livegz.view.IMySuggestion;
import cn.fenrator.dcb.common.vo.Page;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of MySuggestionActivity: the user's own complaints, or the followed ones when the
 * argument FOLLOW is true. Each page has its own presenter, as both lists report through the same
 * callback.
 */
public class MySuggestionFragment extends BaseMvpFragment<MySuggestionPresenter> implements IMySuggestion {

    public static final String FOLLOW = "follow";
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * This is the list the adapter shows. It is only changed in place here, never reassigned, so
     * notifyDataSetChanged picks up each change.
     */
    public List<Suggestion> mDatas = new ArrayList<>();
    protected BaseQuickAdapter mAdapter;
    /**
     * This holds the last page received. It stays null until the first answer, and until then
     * load-more only closes the footer.
     */
    Page<Suggestion> page;
    /**
     * The page index is zero-based: after two load-mores it is 2, which asks for the third page of
     * pageSize items.
     */
    private int pageIndex = 0;
    private int pageSize = 10;

    @Override
    protected MySuggestionPresenter createPresenter() {
        return new MySuggestionPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.layout_recyclerview, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews(View view) {
        refreshLayout.setHeaderView(new ProgressLayout(getActivity()));
        refreshLayout.setOverScrollRefreshShow(false);
    }

    @Override
    protected void processLogic() {
        mAdapter = new SuggestionAdapter(getActivity(), mDatas);
        mAdapter.setEmptyView(loadView());
        initCommonRecyclerView(recyclerView, mAdapter, null);
        refreshLayout.startRefresh();
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 0;
                getSuggestionList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // No request is made in the else branch, so nothing will call onCompleted;
                // finishLoadmore must close the footer here.
                if (page != null && !page.isLast()) {
                    pageIndex++;
                    getSuggestionList();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent mIntent = new Intent(getActivity(), SuggestionDetailActivity.class);
                // mDatas is the adapter's own list, so the clicked position indexes it directly.
                mIntent.putExtra("suggestionId", mDatas.get(i).getId());
                startActivity(mIntent);
            }
        });
    }

    private void getSuggestionList() {
        // Arguments must be set, or this throws. A missing FOLLOW reads as false and loads the
        // user's own list.
        if (getArguments().getBoolean(FOLLOW)) {
            mvpPresenter.getMyFollowSuggestionList(pageIndex, pageSize);
        } else {
            mvpPresenter.getMySuggestionList(pageIndex, pageSize);
        }
    }

    @Override
    public void onGetSuggestionDataSuccess(Page<Suggestion> page) {
        // Only page 0 replaces the list. Load-more pages are appended.
        if (pageIndex == 0)
            mDatas.clear();
        mDatas.addAll(page.getContent());
        mAdapter.notifyDataSetChanged();
        // The empty view is shown only when the whole list is empty, not when a load-more page
        // comes back empty.
        if (mDatas.isEmpty())
            showEmptyDataView();
        // This stored page is what onLoadMore checks with isLast.
        this.page = page;
        refreshLayout.setEnableLoadmore(!page.isLast());
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        // Both animations are stopped, because the same callback ends refresh and load-more
        // requests alike.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void onError(String message) {
        // A failed load-more asks for the same page next time.
        if (pageIndex > 0) pageIndex--;
        showRefreshView();
    }
}
