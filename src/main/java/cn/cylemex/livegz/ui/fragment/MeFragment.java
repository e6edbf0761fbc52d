/*
 * Profile screen that shows whether the user is logged in, a display name, the invite code, the
 * avatar, comment, favorite and history counts, and the app version, and that sends taps on its
 * rows to other screens. bindViews fills the views from local UserManager state. processLogic then
 * subscribes to RxBus Notice events and asks UserPresenter for UserData, and the result fills in
 * the counts through BindUserData. Every tap goes through one ButterKnife @OnClick handler that
 * branches on the view id, and some branches first check that the user is logged in.
 */
package cn.cylemex.livegz.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.fragment.BaseFragment;
import cn.cylemex.livegz.db.UserManager;
import cn.cylemex.livegz.model.User;
import cn.cylemex.livegz.model.UserData;
import cn.cylemex.livegz.presenter.UserPresenter;
import cn.cylemex.livegz.ui.activity.InviteListActivity;
import cn.cylemex.livegz.utils.SharedPreferencesUtils;
import cn.cylemex.livegz.utils.UpdateChecker;
import cn.cylemex.livegz.view.IUserView;
import cn.fenrator.dcb.common.model.Notice;
import cn.fenrator.dcb.common.utils.AppUtils;
import cn.fenrator.dcb.common.utils.PicassoLoader;
import cn.fenrator.dcb.common.utils.RxBus;
import cn.fenrator.dcb.common.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MeFragment extends BaseFragment implements View.OnClickListener, IUserView {

    @BindView(R.id.img_avatar)
    CircleImageView avatar;
    @BindView(R.id.inviteCodeTv)
    TextView mInviteCodeTv;
    @BindView(R.id.view_invite)
    RelativeLayout mViewInvite;
    @BindView(R.id.txt_favorite_cout)
    TextView txtFavoriteCount;
    @BindView(R.id.txt_history_cout)
    TextView txtHistoryCount;
    @BindView(R.id.txt_comment_count)
    TextView txtCommentCount;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_version)
    TextView txtVersion;
    @BindView(R.id.txt_login_logout)
    TextView txtLoginOrLogout;
    @BindView(R.id.view_msg)
    View viewMsg;
    @BindView(R.id.view_history)
    View viewHistory;
    @BindView(R.id.view_favorite)
    View viewFavorite;
    @BindView(R.id.view_setting)
    View  viewSetting;

    /**
     * A new progress dialog is created on each check-update tap.
     */
    private ProgressDialog dialog;

    /**
     * Created with this fragment as its view; its results come back through onGetUserDataSuccess
     * and onCompleted.
     */
    private UserPresenter userPresenter = new UserPresenter(this);

    /**
     * Last UserData received from the presenter; it is null until the first success, and while it
     * is null BindUserData changes nothing.
     */
    private UserData mUserData = null;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_me, null);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews(View view) {
        // Fills the views from local state right away, before any network data arrives.
        showUserInfo();
        txtVersion.setText(AppUtils.getVersionName(getActivity()));
    }

    @Override
    protected void processLogic() {
        // The subscription is kept in the inherited mSubscription field, and events are delivered
        // on the main thread because the handler updates views.
        mSubscription = RxBus.getDefault().toObservable(Notice.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Notice>() {
                    @Override
                    public void call(Notice message) {
                        // 103: user data changed
                        if (message.type == 103) {
                            showUserInfo();
                            // Fetches the user data again, so the counts follow the changed user.
                            getUserData();
                        }
                    }
                });
        // First request for the counts; getUserData sends it only when the user is logged in.
        getUserData();
    }

    private void showUserInfo() {
        if (UserManager.getInstance().userIsLogin()) {
            User user = UserManager.getInstance().getUser();
            if (user == null) {
                // Logged in but with no stored User: the saved invite code is cleared and the user
                // is logged out.
                SharedPreferencesUtils.setInvideCode("");
                UserManager.getInstance().logout();
            } else {
                String name = user.getNick();
                // Falls back to the phone number when the nickname is empty.
                if (StringUtils.isEmpty(name)) {
                    name = user.getPhoneNo();
                }
                if (!StringUtils.isEmpty(name) && name.length() > 5) {
                    // Masks any run of eleven digits, keeping the first three and the last four,
                    // so "12345678901" becomes "123****8901"; names of five characters or fewer
                    // are not touched.
                    name = name.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                }
                txtName.setText(name);

                String code = SharedPreferencesUtils.getInviteCode();
                // The invite row is shown only when a saved invite code exists.
                if (!TextUtils.isEmpty(code)) {
                    mViewInvite.setVisibility(View.VISIBLE);
                    mInviteCodeTv.setText("邀请码:" + code);

                } else {
                    mViewInvite.setVisibility(View.GONE);
                }
                PicassoLoader.displayImage(mContext, user.getHeaderImage(), avatar);
                // The login row reads "log out" while the user is logged in.
                txtLoginOrLogout.setText("退出登录");

            }
        } else {
            // Logged-out state: default icon, the comment badge hidden, favorite and history
            // counts reset to "0", and the invite row hidden.
            txtLoginOrLogout.setText("登录");
            txtName.setText("请登录");
            avatar.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon));
            txtCommentCount.setVisibility(View.GONE);
            txtFavoriteCount.setText("0");
            txtHistoryCount.setText("0");
            mViewInvite.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public boolean onBackPressed() {
        return true;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @OnClick({R.id.view_logout, R.id.view_comment,R.id.view_setting, R.id.img_avatar, R.id.view_feed, R.id.view_check_update
            , R.id.view_share, R.id.txt_name, R.id.view_invite,R.id.view_favorite,R.id.view_history})
    @Override
    public void onClick(View view) {
        int vid = view.getId();
        // Shared by all cases; only the favorite and history branches put a requestType into it.
        Map<String, String> map = new HashMap<String, String>();
        switch (vid) {
            case R.id.view_logout:
                // The same row logs the user out or in, depending on the current state.
                if (UserManager.getInstance().userIsLogin()) {
                    logout();
                } else {
                    login();
                }
                break;
            case R.id.view_comment:
                // Each guarded branch opens its screen only when isLogin() returns true.
                if (isLogin()) {
                    startActivityWithParams("myCommentList", map);
                }
                break;
            case R.id.view_setting:
            // The settings row and the avatar both open the "modifyUser" screen.
            case R.id.img_avatar:
                if (isLogin()) {
                    startActivityWithScheme("modifyUser");
                }
                break;
            case R.id.view_feed:
                if (isLogin()) {
                    startActivityWithScheme("feedBack");
                }
                break;
            case R.id.view_check_update:
				dialog = new ProgressDialog(getActivity());
				dialog.setMessage(getActivity().getString(R.string.update_dialog_checking));
				dialog.show();
                UpdateChecker.checkForDialog(getActivity(), true);
				// The progress dialog is dismissed as soon as checkForDialog returns.
				dialog.dismiss();
                
                break;
            case R.id.view_share:
                shareApp();
                break;
            case R.id.view_invite:
                // The invite list opens without a login check.
                Intent mIntent = new Intent(getActivity(), InviteListActivity.class);
                startActivity(mIntent);
                break;
            case R.id.txt_name:
                // A tap on the name starts login only when the user is logged out; when logged in
                // it does nothing.
                loginOrOut();
                break;
            case R.id.view_favorite:
                if (isLogin()) {
                    // The favoriteList screen is told which list to show: "1" for favorites and
                    // "2" for history.
                    map.put("requestType","1");
                    startActivityWithParams("favoriteList", map);
                }
                break;
            case R.id.view_history:
                // History opens without a login check, unlike favorites.
                map.put("requestType","2");
                startActivityWithParams("favoriteList", map);
                break;

        }
    }


    private void shareApp() {
        startActivityWithScheme("shareApp");
    }

    private void loginOrOut() {
        if (!UserManager.getInstance().userIsLogin()) {
            login();
        }
    }

    public void getUserData(){
        // Without a login no request goes out, so the counts keep the values showUserInfo set.
        if (UserManager.getInstance().userIsLogin()) {
            userPresenter.getUserData();
        }
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onGetVerificationCodeSuccess(Object object) {

    }

    @Override
    public void onLoginSuccess(User user) {

    }
    @Override
    public void onGetUserDataSuccess(UserData userData) {
        // Keeps the result so that BindUserData can read it.
        mUserData = userData;
        BindUserData();
    }

    public void BindUserData(){
        if (mUserData != null) {
            // The comment badge appears only for a count above zero; the favorite and history
            // counts are always written, and history shows the read count.
            if (mUserData.getCommentCount() > 0) {
                txtCommentCount.setVisibility(View.VISIBLE);
                txtCommentCount.setText(mUserData.getCommentCount() + "");
            } else {
                txtCommentCount.setVisibility(View.GONE);
            }
            txtFavoriteCount.setText(mUserData.getFavoriteCount() + "");
            txtHistoryCount.setText(mUserData.getReadCount() + "");
        }
    }


    @Override
    public void onCompleted() {
        // Ends the loading dialog once the request finishes.
        hideLoadingDialog();
    }

}
