/*
 * Payment screen callbacks: the payment category list and the banner ad list arrive through
 * separate success methods, which share one error callback.
 */
package cn.cylemex.livegz.view;

import cn.cylemex.livegz.model.PayBannerAd;
import cn.cylemex.livegz.model.PaymentCategory;
import cn.fenrator.dcb.common.view.IBaseMvpView;

import java.util.List;

public interface IPayMentView extends IBaseMvpView {
    void onGetCategoryDataSuccess(List<PaymentCategory> category);
    void onError(String message);

    void onGetBannerDataSuccess(List<PayBannerAd> payBannerAds);
}
