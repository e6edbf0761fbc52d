/*
 * Shows a paged, pull-to-refresh list of complaint suggestions, with two sort tabs (by time, by
 * attention), shortcut buttons that open routed screens, and a latest-notice banner. Starting a
 * refresh calls resetData and then getSuggestionList with the current pageIndex, pageSize and
 * sortType. The presenter answers through onGetSuggestionDataSuccess, which fills mDatas, and
 * onCompleted, which stops the refresh and load-more indicators. onError steps the page index
 * back. The getBy counter records which sort tab is selected; bindGetBy flips it and starts a
 * refresh. An EventBus subscription pulses the category button whenever a WenZhengAnimaEvent
 * arrives.
 */
package cn.cylemex.livegz.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.fragment.BaseMvpFragment;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.model.Suggestion;
import cn.cylemex.livegz.model.WenZhengAnimaEvent;
import cn.cylemex.livegz.presenter.ComplainPresenter;
import cn.cylemex.livegz.ui.activity.NewsDetailActivity;
import cn.cylemex.livegz.ui.activity.SuggestionDetailActivity;
import cn.cylemex.livegz.ui.adapter.SuggestionAdapter;
import cn.cylemex.livegz.view.IComplainView;
import cn.fenrator.dcb.common.utils.StringUtils;
import cn.fenrator.dcb.common.utils.ToastUtils;
import cn.fenrator.dcb.common.vo.Page;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.thejoyrun.router.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComplainFragment extends BaseMvpFragment<ComplainPresenter> implements IComplainView, View.OnClickListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Backing list shared with SuggestionAdapter. Pages are appended here and item clicks index
     * into it, so its order has to match the adapter's rows.
     */
    public List<Suggestion> mDatas = new ArrayList<>();
    protected BaseQuickAdapter mAdapter;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Last page received from the presenter. It stays null until the first load succeeds, which
     * stops load-more from requesting anything before then.
     */
    Page<Suggestion> page;
    @BindView(R.id.txt_last_notice)
    TextView txtLastNotice;
    @BindView(R.id.by_attention_btn)
    TextView byAttentionBtn;
    @BindView(R.id.by_time_btn)
    TextView byTimeBtn;
    @BindView(R.id.tool_cate)
    TextView mToolCate;
    /**
     * Null until onGetLastNoticeSuccess runs. Banner taps check it to choose between fetching the
     * notice and opening it.
     */
    private News mLastNotice;

    /**
     * Zero-based index of the next page to request. It is reset to 0 on refresh, raised on
     * load-more and lowered again on error.
     */
    private int pageIndex = 0;
    private int pageSize = 10;

    /**
     * sortType is sent with each list request: 0 while the time tab is selected, 1 for attention.
     * getBy is a toggle counter that bindGetBy reads by parity and then increments, so after a
     * bind an even value means time is selected and an odd value means attention is.
     */
    int sortType = 0;
    int getBy = 1;

    @Override
    protected ComplainPresenter createPresenter() {
        // Caches the presenter so that getSuggestionList and getLastNotice, which call this every
        // time, share one instance.
        if (null == mvpPresenter) {
            mvpPresenter = new ComplainPresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_complain, null);
        // The views must be bound before bindGetBy, because it touches the sort buttons and the
        // refresh layout.
        ButterKnife.bind(this, v);
        Router.inject(getActivity());
        // Applies the initial sort. getBy starts at 1, so the time tab is selected, sortType
        // becomes 0 and getBy moves to 2.
        bindGetBy();
        return v;
    }

    @Override
    protected void refreshData() {

    }

    private void bindGetBy() {
        // Odd getBy selects the time tab. The selected tab is drawn at size 14 and the other at
        // 11.
        if (1 == getBy % 2) {
            sortType = 0;
            byTimeBtn.setSelected(true);
            byTimeBtn.setTextSize(14);
            byAttentionBtn.setSelected(false);
            byAttentionBtn.setTextSize(11);
        } else {
            sortType = 1;
            byTimeBtn.setSelected(false);
            byTimeBtn.setTextSize(11);
            byAttentionBtn.setSelected(true);
            byAttentionBtn.setTextSize(14);
        }
        // Starting the refresh runs onRefresh, which reloads from page 0 with the new sortType.
        refreshLayout.startRefresh();
        getBy++;
    }

    @OnClick({R.id.by_attention_btn, R.id.by_time_btn, R.id.tool_cate, R.id.tool_policy, R.id.tool_my_complain, R.id.tool_complain_tell, R.id.btn_float, R.id.view_last_notice})
    public void onClick(View v) {
        int vid = v.getId();
        if (R.id.by_attention_btn == vid) {
            // An odd getBy means attention is already selected, so the tap does nothing; otherwise
            // bindGetBy switches to it. Example: getBy 2 (time selected) leads to sortType 1 and
            // getBy 3.
            if (1 == getBy % 2) {
                return;
            } else {
                bindGetBy();
            }
        } else if (R.id.by_time_btn == vid) {
            // An even getBy means time is already selected; otherwise bindGetBy switches back to
            // sortType 0.
            if (0 == getBy % 2) {
                return;
            } else {
                bindGetBy();
            }
        } else if (vid == R.id.tool_my_complain) {//我的投诉
            // Opens the user's complaints only when isLogin() returns true; the same check guards
            // starting a new complaint.
            if (isLogin()) {
                startActivityWithScheme("mySuggestion");
            }
        } else if (vid == R.id.tool_policy) {//投诉政策
            startActivityWithScheme("policy");
        } else if (vid == R.id.tool_cate) {//投诉分类
            startActivityWithScheme("complainList");
        } else if (vid == R.id.tool_complain_tell) {//投诉电话
            startActivityWithScheme("complaintHotLine");
        } else if (vid == R.id.btn_float) {//发起投诉
            if (isLogin()) {
                startActivityWithScheme("questionStep1");
            }
        } else if (vid == R.id.view_last_notice) {//最新公告
            // If the notice hasn't arrived yet, a tap requests it again instead of navigating.
            if (mLastNotice == null) {
                ToastUtils.showShort("正在获取最新公告");
                getLastNotice();
            } else {
                // A notice linked to a topic opens the topic route with that topic's id. Any other
                // notice is passed, serialized, to the news detail screen.
                if (!StringUtils.isEmpty(mLastNotice.getReferTopicId())) {
                    Map<String, String> params = new HashMap<>();
                    params.put("topicId", mLastNotice.getReferTopicId());
                    startActivityWithParams("topic", params);
                } else {
                    Intent mIntent = new Intent(getActivity(), NewsDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("news", mLastNotice);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                }
            }
        }
    }

    @Override
    protected void bindViews(View view) {
        // Uses a progress-style pull-to-refresh header and turns off the overscroll refresh
        // display.
        ProgressLayout headerView = new ProgressLayout(getActivity());
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOverScrollRefreshShow(false);
        // Needed for initAnimation to receive events. Registered once, when the view is first
        // built (the pager may build it again), and unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void processLogic() {
        // The adapter has to exist before initCommonRecyclerView receives it. The notice request
        // shows a loading dialog, which onCompleted hides.
        initAdapter();
        initCommonRecyclerView((RecyclerView) rootView.findViewById(R.id.recyclerView), mAdapter, null);
        refreshLayout.startRefresh();
        getLastNotice();
        bindLocalData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initAnimation(WenZhengAnimaEvent event) {
        // Both axes scale together from 0.8 to 1.2 to 1.05 over 4000 ms with deceleration, so the
        // button is left at scale 1.05.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mToolCate, "scaleX", 0.8f, 1.2f, 1.05f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mToolCate, "scaleY", 0.8f, 1.2f, 1.05f);
        animatorSet.setDuration(4000);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    private void bindLocalData() {

    }

    protected void initAdapter() {
        mAdapter = new SuggestionAdapter(getActivity(), mDatas);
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
                // load-more indicator without making a request.
                if (ComplainFragment.this.page != null && !ComplainFragment.this.page.isLast()) {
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
                // The position indexes mDatas directly, which relies on the adapter showing that
                // list in the same order.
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
        // Only rewinds the index. The old rows stay until the first page arrives and
        // onGetSuggestionDataSuccess clears them.
        pageIndex = 0;
        showLoadView();
    }

    private void getSuggestionList() {
        createPresenter().getSuggestionList(pageIndex, pageSize, sortType);
    }

    @Override
    public void onGetSuggestionDataSuccess(Page<Suggestion> page) {
        // Page 0 replaces the list and later pages are appended. Example: with pageSize 10, a
        // refresh leaves 10 rows and one load-more makes 20.
        if (pageIndex == 0)
            mDatas.clear();
        List<Suggestion> list = page.getContent();
        refreshData(list);
        this.page = page;
        // Load-more is switched off once the page is marked as the last one.
        refreshLayout.setEnableLoadmore(!page.isLast());
    }

    @Override
    public void onGetLastNoticeSuccess(News news) {
        // Stored so the next banner tap navigates instead of fetching again.
        mLastNotice = news;
        txtLastNotice.setText(news.getTitle());
    }

    private void refreshData(List<Suggestion> list) {
        mDatas.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        // Runs after both list and notice requests, so it hides the loading dialog and ends both
        // the refresh and load-more indicators, whichever one was running.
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
        // Always reports true to its caller.
        return true;
    }

    public void getLastNotice() {
        showLoadingDialog();
        createPresenter().getLastNotice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mSubscription belongs to the base class. Unsubscribing it and unregistering from
        // EventBus stops callbacks once the fragment is destroyed.
        if (mSubscription != null)
            mSubscription.unsubscribe();
        EventBus.getDefault().unregister(this);
    }

}
