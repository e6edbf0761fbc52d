/*
 * Submits the user's feedback text to the user service and tells the feedback view when it
 * succeeds. The text is wrapped in a JSON body under the key "content". On success the view's
 * onDataSuccess is called with null, not with the response object. Completion runs the base
 * handler before the view's onCompleted.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.UserService;
import cn.cylemex.livegz.view.IFeedBackView;
import cn.fenrator.dcb.common.http.JsonRequestBody;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * @Title: FeedBackPresenter
 * @Description:意见反馈
 */

public class FeedBackPresenter extends BasePresenter<IFeedBackView> {
    public FeedBackPresenter(IFeedBackView mvpView) {
        super(mvpView);
    }

    /**
     * The content is not trimmed or checked here, so an empty string is sent as is.
     */
    public void feedBack(String content) {
        UserService apiService = ClientFactory.getUserService();
        Map<String, Object> param = new HashMap<>();
        param.put("content", content);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.feedBack(body), new SubscriberCallBack<Object>() {
            @Override
            protected void onSuccess(Object data) {
                // The view receives null, so it can treat this call only as a success signal, not
                // as data.
                mvpView.onDataSuccess(null);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mvpView.onCompleted();
            }
        });
    }

}
