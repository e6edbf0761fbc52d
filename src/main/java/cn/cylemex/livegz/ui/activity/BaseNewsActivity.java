/*
 * Serves as the base for news detail screens, handling comments, favourites and sharing for the
 * item that subclasses identify through targetType and targetId. processLogic builds a
 * CommentAdapter over mDatas, adds the optional header and turns on load-more, then getData asks
 * the presenter to mark the item read, load comment page mPageNow and fetch the favourite state.
 * Results come back through the INewsDetailView callbacks, which fill mDatas, show the comment
 * count and set the favourite icon. mPageNow is shared between load-more, comment posting and
 * onGetCommentSuccess: page 0 replaces the list and later pages append to it. Weibo sharing goes
 * through shareHandler, which is registered in bindViews and also receives results in onNewIntent.
 */
package cn.cylemex.livegz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;
import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseMvpActivity;
import cn.cylemex.livegz.model.Comment;
import cn.cylemex.livegz.model.INewsModel;
import cn.cylemex.livegz.presenter.NewsDetailPresenter;
import cn.cylemex.livegz.ui.adapter.CommentAdapter;
import cn.cylemex.livegz.ui.view.ShareDialog;
import cn.cylemex.livegz.utils.MyWbShareCallback;
import cn.cylemex.livegz.utils.ShareUtil;
import cn.cylemex.livegz.view.INewsDetailView;
import cn.fenrator.dcb.common.utils.StringUtils;
import cn.fenrator.dcb.common.utils.ToastUtils;
import cn.fenrator.dcb.common.vo.Page;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情父类,主要做了评论,收藏和分享这三个操作
 */
public abstract class BaseNewsActivity<P extends NewsDetailPresenter> extends BaseMvpActivity<P>
        implements INewsDetailView,
        ShareDialog.OnSinaItemClickLisener {


    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @BindView(R.id.send_edt)
    EditText sendEdt;
    @BindView(R.id.btn_send)
    Button btnSend;
    /**
     * Extra panel under the input; it is hidden on input focus, on a tap on the list and by the
     * back key.
     */
    @BindView(R.id.panel_root)
    KPSwitchFSPanelLinearLayout panelRoot;

    @BindView(R.id.action_view_up)
    ImageView actionViewUp;
    @BindView(R.id.action_view_comment)
    ImageView actionViewComment;
    @BindView(R.id.action_comment_count)
    TextView actionCommentCount;
    @BindView(R.id.action_favor)
    ImageView actionFavor;
    @BindView(R.id.action_repost)
    ImageView actionRepost;
    @BindView(R.id.action_commont_layout)
    FrameLayout actionCommontLayout;

    @BindView(R.id.view_tool_bar)
    View toolBar;

    @BindView(R.id.view_comment_layout)
    FrameLayout viewCommentLayout;

    /**
     * Created in initAdapter during processLogic; setListener dereferences it, so it relies on
     * processLogic having run first.
     */
    private CommentAdapter mAdapter;

    /**
     * 用于标识新闻的ID号
     */
    protected String itemId;

    /**
     * 社区的话题id
     */
    protected String groupId;

    /**
     * Mirrors the favourite icon; it only changes through onGetIsFavoriteSuccess and decides
     * whether a tap favourites or unfavourites.
     */
    private boolean isFavorite = false;

    /**
     * Zero-based comment page index; 0 makes the next comment result replace mDatas instead of
     * appending.
     */
    protected int mPageNow = 0;

    /**
     * The same list instance is handed to CommentAdapter, so it is changed in place and then the
     * adapter is notified.
     */
    protected List<Comment> mDatas = new ArrayList<>();
    private WbShareHandler shareHandler;

    @Override
    protected void loadViewLayout() {
        ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {
        // onNewIntent and sinaItemClick both use this handler, so they need bindViews to have run.
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
    }

    void initAdapter() {

        mAdapter = new CommentAdapter(mDatas);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo sends the share result back as a new intent to this activity, and it is passed on
        // to MyWbShareCallback.
        shareHandler.doResultIntent(intent, new MyWbShareCallback(this));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        initAdapter();
        initCommonRecyclerView(recyclerView, mAdapter, null);
        View headerView = initHeaderView();
        // A subclass returning null gets no header, and comments then start at adapter position 0.
        if (null != headerView) mAdapter.addHeaderView(headerView);
        // Enables load-more with a page size of 10.
        mAdapter.openLoadMore(10, true);
        getData();


    }

    @Override
    protected void setListener() {

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more only proceeds for community items that have both ids. Otherwise the
                // request is ignored and mPageNow stays put. For example, after page 0 a scroll to
                // the end makes mPageNow 1, and page 1 is requested.
                if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(itemId)) {//社区新闻详情
                    mPageNow++;

                    showLoadingDialog();
                    getComment();
                }
            }
        });

        sendEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Focus swaps the toolbar for the send button; hideKeyboard swaps them back.
                if (hasFocus) {
                    panelRoot.setVisibility(View.GONE);
                    btnSend.setVisibility(View.VISIBLE);
                    toolBar.setVisibility(View.GONE);
                }
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Lifting a finger over the list dismisses the keyboard and panel. Returning false
                // lets the list still scroll and handle clicks.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideKeyboard();
                    panelRoot.setVisibility(View.GONE);
                }

                return false;
            }
        });

    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Clearing focus lets the next tap on the input regain focus and fire the focus listener
        // again.
        sendEdt.clearFocus();
        imm.hideSoftInputFromWindow(sendEdt.getWindowToken(), 0);
        btnSend.setVisibility(View.GONE);
        toolBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // On key-up, a visible panel is closed and the event consumed. Every other back
                // event, key-down included, gets the default handling.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (panelRoot.getVisibility() == View.VISIBLE) {
                        panelRoot.setVisibility(View.GONE);
                        return true;
                    }
                }
                return super.dispatchKeyEvent(event);
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @OnClick({R.id.btn_send, R.id.action_repost, R.id.action_favor, R.id.action_commont_layout})
    protected void onClick(View view) {

        switch (view.getId()) {

            case R.id.action_commont_layout:
                // Position 1 is the first comment when a header sits at position 0.
                recyclerView.smoothScrollToPosition(1);
                break;

            case R.id.btn_send://点击发送按钮
                comment();

                break;
            case R.id.action_favor://点击收藏按钮
                if (isFavorite) {
                    unFavorite();
                } else {
                    favorite();
                }
                break;
            case R.id.action_repost:
                // Sharing is skipped while the subclass has no news model.
                if (null != getNews()) {
                    share();
                }
                break;


            default:
                break;
        }
    }

    protected void share() {
        ShareUtil.shareNews(this, getNews(), null, this);
    }


    protected abstract INewsModel getNews();

    /**
     * 初始化头部
     */

    protected abstract View initHeaderView();

    protected abstract String targetId();

    protected abstract int targetType();

    protected void unFavorite() {
        if (isLogin(true)) {
            showLoadingDialog();
            mvpPresenter.unFavorite(targetType(), targetId());
        }

    }


    protected void favorite() {
        if (isLogin(true)) {
            showLoadingDialog();
            mvpPresenter.favorite(targetType(), targetId());
        }

    }


    protected void comment() {

        // Empty input only shows a toast. Otherwise the keyboard is closed and a loading dialog
        // stays up until onCommentSuccess hides it.
        if (isLogin()) {
            String conent = sendEdt.getText().toString();
            if (StringUtils.isEmpty(conent)) {
                ToastUtils.showShort("请输入内容");
            } else {

                hideKeyboard();
                showLoadingDialog();
                createPresenter().comment(conent, targetType(), targetId());
            }
        }
    }

    @Override
    public void onGetCommentSuccess(Page<Comment> page) {
        // Page 0 empties the list first, so a reload replaces old comments instead of duplicating
        // them.
        if (mPageNow == 0) {
            mDatas.clear();
        }

        int total = page.getTotalElements();
        List<Comment> commentList = page.getContent();
        if (commentList != null && commentList.size() > 0) {
            mDatas.addAll(commentList);
        }
        // A total of 0 leaves the count view as it was; a total of 12 shows "12".
        if (total > 0) {
            actionCommentCount.setVisibility(View.VISIBLE);
            actionCommentCount.setText(total + "");
        }
        if (commentList != null && commentList.size() > 0) {
            mAdapter.notifyDataSetChanged();
        } else {
            // An empty page reports to the adapter that no further page follows, which ends
            // load-more.
            mAdapter.notifyDataChangedAfterLoadMore(false);
        }

    }


    @Override
    public void onCommentSuccess(Object object) {
        ToastUtils.showShort("评论成功");
        hideLoadingDialog();
        // Reloads from the first page, so the new comment shows and the list is replaced.
        mPageNow = 0;
        getComment();
    }

    void getComment() {
        // Requests whatever page mPageNow currently holds, so callers set it before calling.
        createPresenter().getCommentist(mPageNow, targetType(), targetId());

    }


    @Override
    public void onFavoriteSuccess(Object object) {
        ToastUtils.showShort("收藏成功");

        // Reuses the favourite-state callback so the flag and the icon change together.
        onGetIsFavoriteSuccess(true);

    }

    @Override
    public void onUnFavoriteSuccess(Object object) {
        ToastUtils.showShort("取收藏成功");
        onGetIsFavoriteSuccess(false);

    }

    @Override
    public void onGetCommentCompleted() {
        hideLoadingDialog();
    }

    private void getIsFavorite() {

        createPresenter().isFavorite(targetType(), targetId());
    }

    private void markRead() {

        createPresenter().read(targetType(), targetId());

    }

    @Override
    public void onGetIsFavoriteSuccess(boolean isFavorite) {
        this.isFavorite = isFavorite;
        actionFavor.setSelected(isFavorite);
    }

    public void getData() {
        markRead();
        // The three requests are independent, and each answer arrives through its own callback.
        getComment();
        getIsFavorite();
    }

    @Override
    public void sinaItemClick() {
        ShareUtil.shareToWeibo(this, shareHandler, getNews());
    }
}
