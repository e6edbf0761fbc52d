/*
 * Loads the payment categories and the payment banner ads, shows them and stores non-empty
 * results. Categories are saved through a new PaymentCategoryManager on each success; banners
 * through the PayBannerAdManager singleton. In both cases the view is told before anything is
 * saved. Empty or null lists still reach the view, but the managers are not called for them.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.BianMinService;
import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.db.PayBannerAdManager;
import cn.cylemex.livegz.db.PaymentCategoryManager;
import cn.cylemex.livegz.model.PayBannerAd;
import cn.cylemex.livegz.model.PaymentCategory;
import cn.cylemex.livegz.view.IPayMentView;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import java.util.List;

public class PaymentPresenter extends BasePresenter<IPayMentView> {

    public PaymentPresenter(IPayMentView mvpView) {
        super(mvpView);
    }

    public void getPayItemsList() {
        BianMinService apiService = ClientFactory.getBianMinService();
        addSubscription(apiService.getPayItemsList(), new SubscriberCallBack<List<PaymentCategory>>() {
            @Override
            protected void onSuccess(List<PaymentCategory> paymentCategories) {
                if (mvpView != null)
                    mvpView.onGetCategoryDataSuccess(paymentCategories);

                // Saves only when the list has at least one entry. The view already received
                // whatever came back, including null.
                if (paymentCategories != null && !paymentCategories.isEmpty()) {
                    PaymentCategoryManager dbManager = new PaymentCategoryManager();
                    dbManager.savePaymentCate(paymentCategories);
                }
            }

            @Override
            public void onCompleted() {
                    // Category completion goes straight to the view and does not call the base
                    // onCompleted.
                    mvpView.onCompleted();
            }
        });
    }

    public void getPayBannerAdList() {
        BianMinService apiService = ClientFactory.getBianMinService();
        addSubscription(apiService.getPayBannerAdList(), new SubscriberCallBack<List<PayBannerAd>>() {

            @Override
            protected void onSuccess(List<PayBannerAd> data) {
                if (mvpView != null){
                mvpView.onGetBannerDataSuccess(data);
                }
                // Same rule as the category list: null or empty banner data is shown but not
                // saved.
                if (data != null && !data.isEmpty()) {
                    PayBannerAdManager.getInstance().saveOrUpdate(data);
                }
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                    mvpView.onError(msg);
            }

            // Banner completion runs only the base handling. Of the two requests here, only the
            // category list gives the view a completion callback.
            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }
}
