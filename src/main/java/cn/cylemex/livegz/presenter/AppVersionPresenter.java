/*
 * Fetches the latest app version from the user service and hands it to the update view.
 * getLastVersion registers the request with addSubscription from the base presenter. A successful
 * AppVersion goes to onDataSuccess, and completion then notifies the view.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.UserService;
import cn.cylemex.livegz.model.AppVersion;
import cn.cylemex.livegz.view.IAppUpdateView;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import com.orhanobut.logger.Logger;

/**
 * @Title: AppVersionPresenter
 * @Description: app版本更新
 */

public class AppVersionPresenter extends BasePresenter<IAppUpdateView> {

    public AppVersionPresenter(IAppUpdateView mvpView) {
        super(mvpView);
    }

    /**
     * 获取最新版本
     */
    public void getLastVersion() {
        UserService apiService = ClientFactory.getUserService();
        addSubscription(apiService.getLastVersion(), new SubscriberCallBack<AppVersion>() {
            @Override
            protected void onSuccess(AppVersion appVersion) {
                mvpView.onDataSuccess(appVersion);
            }

            @Override
            public void onCompleted() {
                // The base completion handling runs before the view is told and before the log
                // line.
                super.onCompleted();
                mvpView.onCompleted();
                Logger.e("请求完成");
            }
        });
    }

}
