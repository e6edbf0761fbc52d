/*
 * Loads the city list and looks up one region by name through the user service, reporting both to
 * ICityListView. Neither request builds a body: getCityList takes no arguments and the name is
 * passed straight to the service. Both forward completion after the base handling, so the view's
 * onCompleted fires after either request, and the view cannot tell from it which one finished.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.UserService;
import cn.cylemex.livegz.model.Region;
import cn.cylemex.livegz.view.ICityListView;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import com.orhanobut.logger.Logger;

import java.util.List;

public class RegionPresenter extends BasePresenter<ICityListView> {

    public RegionPresenter(ICityListView mvpView) {
        super(mvpView);
    }

    public void getCityList() {
        UserService apiService = ClientFactory.getUserService();
        addSubscription(apiService.getCityList(), new SubscriberCallBack<List<Region>>() {
            @Override
            protected void onSuccess(List<Region> cityList) {
                // The whole list of regions goes to the view as returned.
                mvpView.onDataSuccess(cityList);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mvpView.onCompleted();
                Logger.e("请求完成");
            }
        });
    }

    public void getRegionByName(String name) {
        UserService apiService = ClientFactory.getUserService();
        // The name is passed on unchanged; this class does not check it for null or empty.
        addSubscription(apiService.getRegionByName(name), new SubscriberCallBack<Region>() {
            @Override
            protected void onSuccess(Region region) {
                mvpView.onGetByNameSuccess(region);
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
