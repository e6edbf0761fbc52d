/*
 * Submits a new suggestion. Six text fields are packed into a JSON body and sent to the complaint
 * service, and then the view is told of success and of completion.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.ComplainService;
import cn.cylemex.livegz.view.ISuggestionSubmitView;
import cn.fenrator.dcb.common.http.JsonRequestBody;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class SuggestionSubmitPresenter extends BasePresenter<ISuggestionSubmitView> {

    public SuggestionSubmitPresenter(ISuggestionSubmitView mvpView) {
        super(mvpView);
    }

    /**
     * 提交舆情
     *
     * @param title
     * @param content
     * @param serviceType
     * @param suggestionType
     * @param areaCode
     * @param areaName
     */
    public void submitSuggestion(String title, String content, String serviceType, String suggestionType, String areaCode, String areaName) {
        ComplainService apiService = ClientFactory.getComplainService();

        Map<String, Object> param = new HashMap<>();
        param.put("title", title);
        param.put("content", content);
        param.put("serviceType", serviceType);
        param.put("suggestionType", suggestionType);
        // The areaCode argument is sent under the key areaId, so the request field name differs
        // from the parameter name.
        param.put("areaId", areaCode);
        param.put("areaName", areaName);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.submitSuggestion(body), new SubscriberCallBack<Object>() {
            @Override
            protected void onSuccess(Object object) {
                // The response object is discarded and the view is passed null. Only the fact of
                // success reaches the view, not any server data.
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
