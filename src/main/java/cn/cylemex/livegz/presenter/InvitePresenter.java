package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.UserService;
import cn.cylemex.livegz.model.User;
import cn.cylemex.livegz.view.IMyinviteView;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * @Description: 邀请列表
 */
public class InvitePresenter extends BasePresenter<IMyinviteView> {
    public InvitePresenter(IMyinviteView mvpView) {
        super(mvpView);
    }

    /**
     * @param pageIndex 当前代表第几页
     * @param pageSize  当前行数
     *                  获取邀请列表
     */
    public void
    getInviteList(int pageIndex, int pageSize) {
        UserService apiService = ClientFactory.getUserService();

        addSubscription(apiService.getUserInviteList(), new SubscriberCallBack<List<User>>() {
            @Override
            protected void onSuccess(List<User> response) {
                // The whole user list is handed to the view.
                mvpView.onGetInviteDataSuccess(response);
            }

            @Override
            public void onCompleted() {
                // The view is null-checked here before onCompleted is called.
                if (mvpView != null) {
                    mvpView.onCompleted();
                }
                // Base completion runs after the view is notified, the reverse of the order used
                // in most other presenters.
                super.onCompleted();
                Logger.e("请求完成");
            }
        });
    }

}
