/*
 * Fetches pages of suggestions from the complaint service for two lists: the ones the user follows
 * and the user's own. Both methods send the same map of pageIndex and pageSize, converted by
 * JsonRequestBody, and differ only in the endpoint they call. Both report to the same view
 * callbacks, so the view cannot tell from the callback alone which list a page came from. Errors
 * are forwarded as a message and completion is forwarded to the view, each after the base
 * handling.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.ComplainService;
import cn.cylemex.livegz.model.Suggestion;
import cn.cylemex.livegz.view.IMySuggestion;
import cn.fenrator.dcb.common.http.JsonRequestBody;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.Page;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class MySuggestionPresenter extends BasePresenter<IMySuggestion> {
    public MySuggestionPresenter(IMySuggestion mvpView) {
        super(mvpView);
    }

    /**
     * Followed suggestions. For example, pageIndex 2 and pageSize 20 go out as those two fields
     * and nothing else.
     */
    public void getMyFollowSuggestionList(int pageIndex, int pageSize) {
        ComplainService apiService = ClientFactory.getComplainService();
        Map<String, Object> param = new HashMap<>();
        param.put("pageIndex",pageIndex);
        param.put("pageSize",pageSize);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getMyFollowSuggestionList(body), new SubscriberCallBack<Page<Suggestion>>() {
            @Override
            protected void onSuccess(Page<Suggestion> suggestionPage) {
                // Logs the page's toString before passing it on, so this line needs a non-null
                // page.
                Logger.i(suggestionPage.toString());
                mvpView.onGetSuggestionDataSuccess(suggestionPage);
            }

            @Override
            protected void onError(String msg) {
                // Base error handling runs first, then the view gets the message to display.
                super.onError(msg);
                mvpView.onError(msg);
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
     * The user's own suggestions. Parameters and callbacks match getMyFollowSuggestionList; only
     * the service method differs.
     */
    public void getMySuggestionList(int pageIndex,int pageSize) {
        ComplainService apiService = ClientFactory.getComplainService();
        Map<String, Object> param = new HashMap<>();
        param.put("pageIndex",pageIndex);
        param.put("pageSize",pageSize);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getMySuggestionList(body), new SubscriberCallBack<Page<Suggestion>>() {
            @Override
            protected void onSuccess(Page<Suggestion> suggestionPage) {
                mvpView.onGetSuggestionDataSuccess(suggestionPage);
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                mvpView.onError(msg);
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
