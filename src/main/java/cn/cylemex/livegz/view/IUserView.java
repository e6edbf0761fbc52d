/*
 * Login and user screen callbacks for a verification-code result as an untyped Object, the
 * logged-in User, the UserData, and completion.
 */
package cn.cylemex.livegz.view;

import cn.cylemex.livegz.model.User;
import cn.cylemex.livegz.model.UserData;
import cn.fenrator.dcb.common.view.IBaseMvpView;

public interface IUserView extends IBaseMvpView {
    void onGetVerificationCodeSuccess(Object value);

    void onLoginSuccess(User value);

    void onGetUserDataSuccess(UserData userData);

    void onCompleted();
}
