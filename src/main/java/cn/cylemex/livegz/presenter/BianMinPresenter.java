/*
 * Fetches a BianMinModel from BianMinService with no parameters and passes it to the view's
 * onDataSuccess. Completion runs the base handler, then the view's onCompleted, then a log line.
 * There is no onError override, so failures are left to SubscriberCallBack.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.BianMinService;
import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.model.BianMinModel;
import cn.cylemex.livegz.view.IBianMinView;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import com.orhanobut.logger.Logger;

/**
 * @Title: BianMinPresenter
 * @Description: 便民信息
 */

public class BianMinPresenter extends BasePresenter<IBianMinView> {
    public BianMinPresenter(IBianMinView mvpView) {
        super(mvpView);
    }


    /**
     * Each call registers a separate request through addSubscription.
     */
    public void getData() {
        BianMinService apiService = ClientFactory.getBianMinService();
        addSubscription(apiService.getBianMinData(), new SubscriberCallBack<BianMinModel>() {
            @Override
            protected void onSuccess(BianMinModel model) {
                mvpView.onDataSuccess(model);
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
