/*
 * Handles phone login. The caller first requests a verification code for a number, then logs in
 * with that number, the code and an optional invite code. On login the locally stored user is
 * cleared and replaced with the returned one, and that user's invite code is kept in shared
 * preferences. A separate call loads the data for the user's own profile page. Each call ends by
 * notifying the view of completion and logging it.
 */
package cn.cylemex.livegz.presenter;

import android.text.TextUtils;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.UserService;
import cn.cylemex.livegz.db.UserManager;
import cn.cylemex.livegz.model.User;
import cn.cylemex.livegz.model.UserData;
import cn.cylemex.livegz.utils.SharedPreferencesUtils;
import cn.cylemex.livegz.view.IUserView;
import cn.fenrator.dcb.common.http.JsonRequestBody;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class UserPresenter extends BasePresenter<IUserView> {
    public UserPresenter(IUserView mvpView) {
        super(mvpView);
    }

    /**
     * 获取验证码
     *
     * @param phoneNo 手机号
     */
    public void getVerificationCode(String phoneNo) {
        UserService apiService = ClientFactory.getUserService();
        Map<String, Object> param = new HashMap<>();
        param.put("phoneNo", phoneNo);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getVerificationCode(body), new SubscriberCallBack<Object>() {
            @Override
            protected void onSuccess(Object object) {
                mvpView.onGetVerificationCodeSuccess(object);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mvpView.onCompleted();
                Logger.e("请求完成");
            }
        });
    }

    /**
     * 登录
     *
     * @param phoneNum   手机号
     * @param verificationCode 验证码
     * @param inviteCode 邀请码
     */
    public void msgLogin(String phoneNum, String verificationCode, String inviteCode) {
        UserService apiService = ClientFactory.getUserService();
        Map<String, Object> param = new HashMap<>();
        param.put("phoneNo", phoneNum);
        param.put("verificationCode", verificationCode);
        // A null or empty invite code leaves the key out entirely. For example, inviteCode ""
        // produces a body with only phoneNo and verificationCode.
        if (!TextUtils.isEmpty(inviteCode)) {
            param.put("inviteCode", inviteCode);
        }
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.msgLogin(body), new SubscriberCallBack<User>() {
            @Override
            protected void onSuccess(User user) {
                // Clearing happens even when user is null. A response with no user leaves no
                // stored user behind, yet the view is still told the login succeeded.
                UserManager.getInstance().clear();//清除之前保存的用户信息
                if (user != null) {
                    // The invite code saved here is the one the server returns for this user, not
                    // the inviteCode argument that was sent.
                    SharedPreferencesUtils.setInvideCode(user.getInviteCode());//保存本地邀请码
                    UserManager.getInstance().saveOrUpdate(user);
                }
                mvpView.onLoginSuccess(user);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mvpView.onCompleted();
                Logger.e("请求完成");
            }
        });
    }

    /**
     * 获取我的页面数据
     */
    public void getUserData() {
        UserService apiService = ClientFactory.getUserService();
        addSubscription(apiService.getUserData(), new SubscriberCallBack<UserData>() {

            @Override
            protected void onSuccess(UserData userData) {
                mvpView.onGetUserDataSuccess(userData);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mvpView.onCompleted();
                Logger.e("请求完成");
            }
        });
    }

}
