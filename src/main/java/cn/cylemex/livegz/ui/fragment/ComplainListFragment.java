/*
 * Shows a paged, pull-to-refresh list of complaint suggestions filtered by a service type, taken
 * from the fragment arguments, and a process status. Each request sends pageIndex, pageSize and
 * both filters to the presenter. Results are appended to mDatas, and an empty-data view appears
 * when nothing comes back. An RxBus Notice of type 101 replaces the status filter and starts a
 * fresh load. The subscription is kept so onDestroy can end it.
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
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.model.Suggestion;
import cn.cylemex.livegz.presenter.ComplainPresenter;
import cn.cylemex.livegz.ui.activity.SuggestionDetailActivity;
import cn.cylemex.livegz.ui.adapter.SuggestionAdapter;
import cn.cylemex.livegz.view.IComplainView;
import cn.fenrator.dcb.common.model.Notice;
import cn.fenrator.dcb.common.utils.RxBus;
import cn.fenrator.dcb.common.vo.Page;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.thejoyrun.router.Router;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ComplainListFragment extends BaseMvpFragment<ComplainPresenter> implements IComplainView, View.OnClickListener {

    /**
     * Argument key under which the creator passes the service type; processLogic reads it.
     */
    public static final String SERVICE_TYPE = "serviceType";
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public List<Suggestion> mDatas = new ArrayList<>();
    protected BaseQuickAdapter mAdapter;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Last page received. It stays null until the first load succeeds, so load-more does nothing
     * before then.
     */
    Page<Suggestion> page;
    private News mLastNotice = null;
    private int pageIndex = 0;
    private int pageSize = 10;

    /**
     * Filters sent with every list request. serviceType comes from the arguments and processStatus
     * from RxBus notices; both start at "00".
     */
    private String serviceType = "00";
    private String processStatus = "00";

    /**
     * Kept so onDestroy can stop the RxBus listener.
     */
    Subscription refrshSubscription = null;

    @Override
    protected ComplainPresenter createPresenter() {
        // Returns a new presenter on every call, so each request made by getSuggestionList goes
        // through its own instance.
        return new ComplainPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.layout_recyclerview, null);
        ButterKnife.bind(this, v);
        Router.inject(getActivity());
        return v;
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews(View view) {
        ProgressLayout headerView = new ProgressLayout(getActivity());
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOverScrollRefreshShow(false);
    }

    @Override
    protected void processLogic() {
        // Subscribes before the first load so that later status notices refresh this list. Events
        // are delivered on the main thread because the handler touches views.
        refrshSubscription = RxBus.getDefault().toObservable(Notice.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Notice>() {
                    @Override
                    public void call(Notice message) {
                        // 101: the selected process status changed
                        if (message.type == 101) {
                            // The notice content's text becomes the new filter, and the refresh
                            // reloads from page 0 with it.
                            processStatus = message.content.toString();
                            refreshLayout.startRefresh();
                        }
                    }
                });

        initAdapter();
        initCommonRecyclerView((RecyclerView) rootView.findViewById(R.id.recyclerView), mAdapter, null);
        // getArguments() is used without a null check, so the fragment must be created with
        // arguments. If the key is missing, serviceType becomes null.
        Bundle mBundle = getArguments();
        serviceType = mBundle.getString(SERVICE_TYPE);
        // Each run resets the status filter to its default before the first load.
        processStatus = "00";
        refreshLayout.startRefresh();
        bindLocalData();
    }

    private void bindLocalData() {

    }

    protected void initAdapter() {
        mAdapter = new SuggestionAdapter(getActivity(), mDatas);
        // The view returned by loadView() is shown whenever the adapter has no rows.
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
                getSuggestionList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // If no page has loaded yet or the last page is already shown, this only stops the
                // load-more indicator.
                if (ComplainListFragment.this.page != null && !ComplainListFragment.this.page.isLast()) {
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
                Suggestion suggestion = mDatas.get(i);
                Intent mIntent = new Intent(getActivity(), SuggestionDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("suggestionId", suggestion.getId());
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            }
        });
    }

    private void resetData() {
        // Only rewinds the index. The old rows stay until the first page arrives and is cleared in
        // onGetSuggestionDataSuccess.
        pageIndex = 0;
        showLoadView();
    }

    private void getSuggestionList() {
        createPresenter().getSuggestionList(pageIndex, pageSize, serviceType, processStatus);
    }

    @Override
    public void onGetSuggestionDataSuccess(Page<Suggestion> page) {
        // Page 0 replaces the list and later pages are appended. Example: with pageSize 10, two
        // successful pages give 20 rows.
        if (pageIndex == 0)
            mDatas.clear();
        List<Suggestion> list = page.getContent();
        refreshData(list);
        this.page = page;
        refreshLayout.setEnableLoadmore(!page.isLast());
    }

    @Override
    public void onGetLastNoticeSuccess(News news) {

    }

    private void refreshData(List<Suggestion> list) {
        mDatas.addAll(list);
        mAdapter.notifyDataSetChanged();
        // Checked after appending. Page 0 clears the list first, so only an empty refresh result
        // shows the empty-data view.
        if (mDatas.isEmpty())
            showEmptyDataView();
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        // Ends whichever indicator was running, refresh or load-more, and hides any loading
        // dialog.
        hideLoadingDialog();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void onError(String msg) {
        // A failed load-more asks for the same page next time.
        if (pageIndex > 0) pageIndex--;
        showRefreshView();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the Notice subscription so status changes no longer reach this fragment.
        if (refrshSubscription != null)
            refrshSubscription.unsubscribe();
    }
}
