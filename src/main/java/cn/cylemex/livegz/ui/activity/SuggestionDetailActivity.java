/*
 * Shows one suggestion with its type, time, follower count, content, first reply and status, and
 * lets a logged-in user follow or unfollow it. processLogic reads the id and asks
 * SuggestionDetailPresenter for the detail. onDataSuccess stores it in mDetail, fills the views
 * and then requests the follow state. The nav button sends follow or unfollow depending on
 * isFollow, and the success callbacks change the count and label locally before updating isFollow
 * through onGetIsFollowSuccess.
 */
package cn.cylemex.livegz.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseMvpActivity;
import cn.cylemex.livegz.model.SuggestionDetail;
import cn.cylemex.livegz.model.SuggestionReply;
import cn.cylemex.livegz.presenter.SuggestionDetailPresenter;
import cn.cylemex.livegz.view.ISuggestionDetailView;
import cn.fenrator.dcb.common.utils.DateUtils;

import com.thejoyrun.router.RouterField;

public class SuggestionDetailActivity extends BaseMvpActivity<SuggestionDetailPresenter> implements ISuggestionDetailView, View.OnClickListener {

    public static final String routerUrl = "suggestionDetail";
    @BindView(R.id.suggestion_title)
    TextView txtSuggestionTitle;
    @BindView(R.id.service_type)
    TextView txtServiceType;
    @BindView(R.id.suggestion_time)
    TextView txtSuggestionTime;
    @BindView(R.id.watch_count)
    TextView txtWatchCount;
    @BindView(R.id.suggestion_content)
    TextView txtSuggestionContent;
    @BindView(R.id.like_count)
    TextView txtLikeCount;

    @BindView(R.id.reply_content)
    TextView txtReplyContent;
    @BindView(R.id.suggestion_process_status)
    TextView txtProcessStatus;
    @BindView(R.id.nav_btn_right)
    TextView txtFollow;
    @RouterField(routerParamsId)
    private String suggestionId;

    /**
     * Null until onDataSuccess; bindViews and the follow callbacks do nothing to the detail views
     * while it is null.
     */
    private SuggestionDetail mDetail;

    /**
     * Updated only by onGetIsFollowSuccess, and decides whether the nav button follows or
     * unfollows.
     */
    private boolean isFollow;

    public static final String routerParamsId = "suggestionId";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_suggestion_detail);

    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {
        // A call made before the data arrives does nothing; onDataSuccess calls this method again
        // once mDetail is set.
        if (mDetail != null) {
            txtSuggestionTitle.setText(mDetail.getTitle());
            txtServiceType.setText(mDetail.getServiceTypeShow());
            txtSuggestionTime.setText(DateUtils.getShortTime(mDetail.getCreateTime()));
            txtWatchCount.setText(mDetail.getFollowCount()+"人关注");
            txtSuggestionContent.setText(mDetail.getContent());
            //点赞数暂为固定值
            txtLikeCount.setText("33人赞");
            SuggestionReply reply = null;
            // Only the first reply is shown; with no replies the reply view keeps its layout text.
            if (mDetail.getReplies() != null && mDetail.getReplies().size() > 0){
                reply = mDetail.getReplies().get(0);
            }
            if (reply != null){
                txtReplyContent.setText(reply.getMessage());
            }

            txtProcessStatus.setText(mDetail.getProcessStatusShow());
        }
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
         // The extra key is the same string as routerParamsId.
         suggestionId = getIntent().getStringExtra("suggestionId");
        showLoadingDialog();
        createPresenter().getSuggestionDetail(suggestionId);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected String gogTitle() {
        return "详情";
    }

    @Override
    protected SuggestionDetailPresenter createPresenter() {
        if (mvpPresenter == null) {
            mvpPresenter = new SuggestionDetailPresenter(this);
        }
        return mvpPresenter;
    }

    @OnClick({R.id.letter_reply,R.id.nav_btn_right})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.letter_reply:
                break;
            case R.id.nav_btn_right:
                // isLogin(true) gates the action, so a user who is not logged in sends no follow
                // request.
                if( isLogin(true)){
                    followOrUn();
                }
                break;
        }

    }

    private void followOrUn() {
        if (isFollow){
            unFollow();
        }else {
            follow();
        }
    }

    @Override
    public void onDataSuccess(SuggestionDetail data) {
        mDetail = data;
        bindViews();
        // Follow state is requested only after the detail arrives.
        createPresenter().isFollow(suggestionId);
    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
    }



    @Override
    public void onFollowSuccess() {
        // The count is updated locally instead of reloading the detail, once the detail has come.
        if (mDetail != null) {
            // With a count of 5 the label becomes 6 after a follow.
            int count = mDetail.getFollowCount();
            count++;
            mDetail.setFollowCount(count);
            txtWatchCount.setText(count+"人关注");
        }
        onGetIsFollowSuccess(true);
    }

    @Override
    public void onUnFollowSuccess() {
        if (mDetail != null) {
            int count = mDetail.getFollowCount();
            count--;
            mDetail.setFollowCount(count);
            // Only the label is floored at zero: a stored count of 0 becomes -1 in mDetail but
            // still shows 0.
            count = Math.max(0,count);
            txtWatchCount.setText(count+"人关注");
        }
        onGetIsFollowSuccess(false);
    }

    @Override
    public void onGetIsFollowSuccess(Boolean result) {
        // Also reached from both follow callbacks, so the button text and isFollow stay in step
        // with the last successful request.
        isFollow = result;
        if(result){
            txtFollow.setText("取消关注");
        }else{
            txtFollow.setText("关注");
        }
    }

    void follow(){
        // The dialog is hidden in onCompleted when the presenter finishes.
        showLoadingDialog();
        createPresenter().follow(suggestionId);
    }

    private void unFollow() {
        showLoadingDialog();
        createPresenter().unFollow(suggestionId);
    }

}
