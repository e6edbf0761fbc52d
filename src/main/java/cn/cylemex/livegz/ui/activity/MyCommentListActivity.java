/*
 * Pages through the user's comments with UserCommentPresenter: refreshData sends pageIndex and
 * pageSize, and onDataSuccess merges the returned Page into mDatas. Pull-to-refresh resets
 * pageIndex to 0, and load-more advances it only while the last Page says more remain. onCompleted
 * stops both refresh spinners.
 */
package cn.cylemex.livegz.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseMvpActivity;
import cn.cylemex.livegz.model.Comment;
import cn.cylemex.livegz.presenter.UserCommentPresenter;
import cn.cylemex.livegz.ui.adapter.CommentAdapter;
import cn.cylemex.livegz.view.IUserCommentView;
import cn.fenrator.dcb.common.vo.Page;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.thejoyrun.router.RouterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论: the user's comments, newest first, with pull-to-refresh and load-more.
 */
@RouterActivity("myCommentList")
public class MyCommentListActivity extends BaseMvpActivity<UserCommentPresenter> implements IUserCommentView {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CommentAdapter mAdapter;
    private List<Comment> mDatas = new ArrayList<>();
    /**
     * The last page received; it is null until the first reply, and while it is null load-more
     * does nothing.
     */
    private Page<Comment> page;
    /**
     * Zero-based; while it is 0, the next reply replaces the list instead of extending it.
     */
    private int pageIndex = 0;
    private int pageSize = 10;

    @Override
    protected UserCommentPresenter createPresenter() {
        return new UserCommentPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_comment_list);
    }

    @Override
    protected void refreshData() {
        mvpPresenter.getUserCommentList(pageIndex, pageSize);
    }

    @Override
    protected void bindViews() {
        refreshLayout.setOverScrollRefreshShow(false);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mAdapter = new CommentAdapter(mDatas);
        mAdapter.setEmptyView(loadView());
        initCommonRecyclerView(recyclerView, mAdapter, null);
        refreshData();
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 0;
                refreshData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // With no page yet, or with the last page already loaded, the spinner is only
                // stopped, for example after two pages of 10 where the second is the last.
                if (page == null || page.isLast()) {
                    refreshLayout.finishLoadmore();
                } else {
                    pageIndex++;
                    refreshData();
                }
            }
        });
    }

    @Override
    protected String gogTitle() {
        return "我的评论";
    }

    /**
     * The first page replaces the list, later pages are added to its end.
     */
    @Override
    public void onDataSuccess(Page<Comment> data) {
        page = data;
        if (pageIndex == 0) {
            mDatas.clear();
        }
        mDatas.addAll(data.getContent());
        mAdapter.notifyDataSetChanged();
        if (mDatas.isEmpty()) {
            showEmptyDataView();
        }
        // Load-more is switched off once the server marks this page as the last, for example a
        // second page holding comments 11 to 14 of 14.
        refreshLayout.setEnableLoadmore(!data.isLast());
    }

    @Override
    public void onCompleted() {
        // Both spinners are stopped, because either gesture may have started the request.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }
}
