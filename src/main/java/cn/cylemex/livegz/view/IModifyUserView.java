/*
 * User editing screen contract, with the MVP view base typed to User.
 */
package cn.cylemex.livegz.view;

import cn.cylemex.livegz.model.User;
import cn.fenrator.dcb.common.view.IBaseMvpView;

public interface IModifyUserView extends IBaseMvpView<User> {}
