/*
 * Loads advertisement info for the splash screen through the user service. It hands the info to
 * the view and then stores it with SharedPreferencesUtils.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.UserService;
import cn.cylemex.livegz.model.AdInfo;
import cn.cylemex.livegz.utils.SharedPreferencesUtils;
import cn.cylemex.livegz.view.ISplashView;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

public class SplashPresenter extends BasePresenter<ISplashView> {
    public SplashPresenter(ISplashView mvpView) {
        super(mvpView);
    }

    public void geAdInfo() {
        UserService apiService = ClientFactory.getUserService();
        addSubscription(apiService.getAdInfo(), new SubscriberCallBack<AdInfo>() {
            @Override
            protected void onSuccess(AdInfo adInfo) {
                mvpView.onDataSuccess(adInfo);
                // Saving follows the view update, so the stored ad info is the same object the
                // view just received.
                SharedPreferencesUtils.saveAdInfo(adInfo);
            }
        });
    }
}
