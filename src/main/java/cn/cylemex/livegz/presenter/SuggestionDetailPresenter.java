/*
 * Backs a suggestion detail screen with four complaint-service calls: load the detail, follow,
 * unfollow, and ask whether the item is followed. Detail, follow and unfollow send the
 * suggestionId inside a JSON body. The follow-state query passes the id directly as an argument.
 * Each result goes to a matching view callback, and the three body-based calls also signal
 * onCompleted to the view and log completion. Follow and unfollow report only success, with no
 * payload passed to the view.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.ComplainService;
import cn.cylemex.livegz.model.SuggestionDetail;
import cn.cylemex.livegz.view.ISuggestionDetailView;
import cn.fenrator.dcb.common.http.JsonRequestBody;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class SuggestionDetailPresenter extends BasePresenter<ISuggestionDetailView> {

    public SuggestionDetailPresenter(ISuggestionDetailView mvpView) {
        super(mvpView);
    }

    /**
     * 获取舆情详情
     *
     * @param suggestionId
     */
    public void getSuggestionDetail(String suggestionId) {
        ComplainService apiService = ClientFactory.getComplainService();

        Map<String, Object> param = new HashMap<>();
        param.put("suggestionId", suggestionId);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getSuggestionDetail(body), new SubscriberCallBack<SuggestionDetail>() {
            @Override
            protected void onSuccess(SuggestionDetail suggestionDetail) {
                mvpView.onDataSuccess(suggestionDetail);
            }

            @Override
            public void onError(Throwable throwable) {
                // The throwable is logged with its stack before the base error handling runs.
                Logger.e(throwable, "请求出错");
                super.onError(throwable);
            }

            // Unlike the follow and unfollow callbacks, this override does not call
            // super.onCompleted(). Only the view notification and the log run here.
            @Override
            public void onCompleted() {
                mvpView.onCompleted();
                Logger.e("请求完成");
            }
        });
    }

    /**
     * 关注
     *
     * @param suggestionId
     */
    public void follow(String suggestionId) {
        ComplainService apiService = ClientFactory.getComplainService();

        Map<String, Object> param = new HashMap<>();
        param.put("suggestionId", suggestionId);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.follow(body), new SubscriberCallBack<Object>() {

            @Override
            protected void onSuccess(Object value) {
                mvpView.onFollowSuccess();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mvpView.onCompleted();
                Logger.e("请求完成");
            }
        });
    }

    /**
     * 取消关注
     *
     * @param suggestionId
     */
    public void unFollow(String suggestionId) {
        ComplainService apiService = ClientFactory.getComplainService();
        Map<String, Object> param = new HashMap<>();
        param.put("suggestionId", suggestionId);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.unFollow(body), new SubscriberCallBack<Object>() {
            @Override
            protected void onSuccess(Object value) {
                mvpView.onUnFollowSuccess();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mvpView.onCompleted();
                Logger.e("请求完成");
            }
        });
    }

    /**
     * 是否关注
     *
     * @param suggestionId
     */
    public void isFollow(String suggestionId) {
        ComplainService apiService = ClientFactory.getComplainService();

        // The id goes straight to the service rather than into a JSON body. Only onSuccess is
        // overridden, so this class never sends the view onCompleted for this request.
        addSubscription(apiService.getIsFollow(suggestionId), new SubscriberCallBack<Boolean>() {
            @Override
            protected void onSuccess(Boolean isFollow) {
                mvpView.onGetIsFollowSuccess(isFollow);
            }
        });
    }

}
