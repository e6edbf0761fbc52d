/*
 * Sends a device registration ID to the user service as a JSON body with a single registrationID
 * field. The class extends the raw BasePresenter with an IBaseMvpView. The response is ignored on
 * success, so the view only hears about completion.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.UserService;
import cn.fenrator.dcb.common.http.JsonRequestBody;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.view.IBaseMvpView;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * @Title: DevicePresenter
 * @Description: 注册设备信息
 */

public class DevicePresenter extends BasePresenter {
    public DevicePresenter(IBaseMvpView mvpView) {
        super(mvpView);
    }

    /**
     * registrationID goes into the map as given; a null value becomes a null entry and does not
     * stop the request.
     */
    public void  registDeviceInfo(String registrationID){
        UserService apiService = ClientFactory.getUserService();
        Map<String, Object> param = new HashMap<>();
        param.put("registrationID", registrationID);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.registDevice(body), new SubscriberCallBack<Object>() {
            @Override
            protected void onSuccess(Object object) {
            }

            @Override
            public void onCompleted() {
                // Base completion runs first, then the view, then the log line.
                super.onCompleted();
                mvpView.onCompleted();
                Logger.e("请求完成");
            }
        });
    }

}
