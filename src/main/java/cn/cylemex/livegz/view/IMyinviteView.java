/*
 * Invite screen contract whose one callback delivers the invited users as a User list.
 */
package cn.cylemex.livegz.view;

import cn.cylemex.livegz.model.User;
import cn.fenrator.dcb.common.view.IBaseMvpView;

import java.util.List;

public interface IMyinviteView extends IBaseMvpView {
    void onGetInviteDataSuccess(List<User> inviteList);

}
