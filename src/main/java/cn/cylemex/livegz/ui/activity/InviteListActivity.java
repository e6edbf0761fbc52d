/*
 * Shows the list of users the current user has invited and lets them share their invite code.
 * processLogic builds one ShareContent from the stored invite code, registers a Weibo share
 * handler, attaches an InviteAdapter over mDatas, and asks the presenter for the list.
 * Pull-to-refresh repeats that request. The presenter answers through onGetInviteDataSuccess,
 * which refills the list, and onCompleted, which stops the refresh animation. The share button
 * opens a ShareDialog that calls back into sinaItemClick for Weibo, and Weibo's result returns
 * through onNewIntent.
 */
package cn.cylemex.livegz.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseMvpActivity;
import cn.cylemex.livegz.model.User;
import cn.cylemex.livegz.presenter.InvitePresenter;
import cn.cylemex.livegz.ui.adapter.InviteAdapter;
import cn.cylemex.livegz.ui.view.ShareDialog;
import cn.cylemex.livegz.utils.MyWbShareCallback;
import cn.cylemex.livegz.utils.SharedPreferencesUtils;
import cn.cylemex.livegz.view.IMyinviteView;
import cn.fenrator.dcb.share.ShareContent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.util.ArrayList;
import java.util.List;

public class InviteListActivity extends BaseMvpActivity<InvitePresenter> implements IMyinviteView,ShareDialog.OnSinaItemClickLisener {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.oneKeyShare)
    TextView oneKeyShare;
    /**
     * Set in initAdapter over mDatas, so it must be created before initCommonRecyclerView attaches
     * it.
     */
    protected BaseQuickAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so results are copied into it in place rather
     * than replacing the reference.
     */
    public List<User> mDatas = new ArrayList<>();
    /**
     * Neither paging value is changed in this class, so every request, refreshes included, asks
     * for page 0 with 10 entries.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * Built once in processLogic, so its title and links keep the invite code read at that moment
     * even if the stored code changes later.
     */
    private ShareContent shareContent;

    /**
     * 微博分享相关
     */
    private WbShareHandler shareHandler;

    @Override
    protected InvitePresenter createPresenter() {
        return new InvitePresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_invite_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {
        // Both switches leave pull-down refresh as the only gesture, which matches the empty
        // onLoadMore below.
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setEnableLoadmore(false);
    }

    @OnClick({R.id.oneKeyShare})
    public void onClick(View view){
        int vid = view.getId();
        switch (vid){

            case R.id.oneKeyShare:
                // The code is read again at click time, so a user whose stored code is empty gets
                // a toast and never sees the dialog.
                String inviteCode = SharedPreferencesUtils.getInviteCode();

                if(TextUtils.isEmpty(inviteCode)){
                    showToast("邀请码不存在，请重新登录或注册");
                    return;
                }
                // Passing this as the listener is what routes a Weibo choice in the dialog back to
                // sinaItemClick.
                ShareDialog shareDialog = new ShareDialog(this,shareContent,R.style.showDialog,this);
                shareDialog.showDialog();

                break;

            default:break;

        }

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

         /**初始化微博分享相关配置*/
        shareContent = new ShareContent();
        /**通用分享配置**/
       String inviteCode =  SharedPreferencesUtils.getInviteCode();

        shareContent.setSite("http://www.news-portal.example/");
        shareContent.setTitle("众望:知贵州，晓天下，悦生活" + inviteCode);
        shareContent.setUrl("http://app.news-portal.example/news/share/shareInviteCodeLink?inviteCode="+inviteCode);
        shareContent.setTitleUrl("http://app.news-portal.example/news/share/shareInviteCodeLink?inviteCode="+inviteCode);
        shareContent.setText("众望:我的邀请码是"+inviteCode);
        shareContent.setImageUrl("http://assets.news-portal.example/image/icon.png");
        // The handler is registered here before any shareMessage call can happen from the dialog.
        shareHandler = new WbShareHandler(this);
        //注册微博分享接口
        shareHandler.registerApp();

        initAdapter();
        initCommonRecyclerView(recyclerView, mAdapter, null);
        createPresenter().getInviteList(pageIndex, pageSize);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo SDK reports the outcome of a share by relaunching this activity with a new
        // intent, and doResultIntent hands it to MyWbShareCallback.
        shareHandler.doResultIntent(intent, new MyWbShareCallback(this));
    }

    // 初始化适配器到RecyclerView
    protected void initAdapter() {

        mAdapter = new InviteAdapter(this, mDatas);
        // 设置空布局
        mAdapter.setEmptyView(loadView());
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {

                createPresenter().getInviteList(pageIndex, pageSize);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    protected String gogTitle() {
        return "我的邀请列表";
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        // Called after each presenter request ends, so the spinner from a pull-down refresh is
        // stopped here.
        refreshLayout.finishRefreshing();
    }

    @Override
    public void sinaItemClick() {
        //分享到微博
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
        TextObject textObject = new TextObject();
        textObject.title=shareContent.getTitle();
        textObject.text =shareContent.getText();
        textObject.actionUrl = shareContent.getUrl();
        weiboMessage.textObject = textObject;

        ImageObject imageObject = new ImageObject();
        // The image is decoded from the bundled drawable, not downloaded from shareContent's image
        // URL.
        Bitmap image = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);
        imageObject.setImageObject(image);
        weiboMessage.imageObject = imageObject;

        shareHandler.shareMessage(weiboMessage, false);
    }

    @Override
    public void onGetInviteDataSuccess(List<User> response) {

        // Clearing and then adding keeps the adapter's reference valid; an empty response leaves
        // the list empty and shows the empty-data view.
        mDatas.clear();
        mDatas.addAll(response);
        if (mDatas.isEmpty()) {
            showEmptyDataView();
        }

        mAdapter.notifyDataSetChanged();
    }
}
