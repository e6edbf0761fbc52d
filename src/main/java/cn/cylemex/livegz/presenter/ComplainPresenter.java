/*
 * Requests pages of suggestions with filter and sort settings, and fetches the latest notice, for
 * the complaint view. Three getSuggestionList overloads fill in defaults and funnel into the
 * five-argument version. That version puts every value into a JSON body and forwards the page, any
 * error and completion to the view. getLastNotice uses the news service instead and passes the
 * News to onGetLastNoticeSuccess.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.ComplainService;
import cn.cylemex.livegz.api.NewsService;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.model.Suggestion;
import cn.cylemex.livegz.view.IComplainView;
import cn.fenrator.dcb.common.http.JsonRequestBody;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.Page;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * @Description: 建议presenter
 */
public class ComplainPresenter extends BasePresenter<IComplainView> {
    public ComplainPresenter(IComplainView mvpView) {
        super(mvpView);
    }

    public void getSuggestionList() {
        // Default request: pageIndex 0, 10 items, sortType 1, which the next overload pairs with
        // "00" for both filters.
        getSuggestionList(0, 10, 1);
    }

    public void getSuggestionList(int pageIndex, int pageSize, int sortType) {
        // Fills both filters with "00". For example, (2, 10, 1) sends pageIndex 2, pageSize 10,
        // serviceType "00", processStatus "00" and sortType 1.
        getSuggestionList(pageIndex, pageSize, "00", "00", sortType);
    }

    public void getSuggestionList(int pageIndex, int pageSize, String serviceType, String processStatus) {
        // Keeps the caller's filters and fixes sortType at 0, whereas the no-argument overload
        // ends up sending 1.
        getSuggestionList(pageIndex, pageSize, serviceType, processStatus, 0);
    }

    public void getSuggestionList(int pageIndex, int pageSize,
                                  String serviceType,
                                  String processStatus,
                                  int sortType) {
        ComplainService apiService = ClientFactory.getComplainService();
        // All five values go into one map that becomes the JSON body. A null serviceType or
        // processStatus is still placed in the map as a null entry.
        Map<String, Object> param = new HashMap<>();
        param.put("pageIndex", pageIndex);
        param.put("pageSize", pageSize);
        param.put("serviceType", serviceType);
        param.put("processStatus", processStatus);
        param.put("sortType", sortType);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getSuggestionList(body),
                new SubscriberCallBack<Page<Suggestion>>() {
                    @Override
                    protected void onSuccess(Page<Suggestion> page) {
                        mvpView.onGetSuggestionDataSuccess(page);
                    }

                    @Override
                    public void onCompleted() {
                        mvpView.onCompleted();
                        Logger.e("请求完成");
                    }

                    @Override
                    public void onError(String msg) {
                        mvpView.onError(msg);
                        Logger.e("请求完成");
                    }
                });
    }


    public void getLastNotice(){
        NewsService newsApi = ClientFactory.getNewsService();
        addSubscription(newsApi.getLastNotice(), new SubscriberCallBack<News>() {
            @Override
            protected void onSuccess(News news) {
                mvpView.onGetLastNoticeSuccess(news);
            }

            @Override
            public void onCompleted() {
                // Base completion runs before the view is told and the log is written.
                super.onCompleted();
                mvpView.onCompleted();
                Logger.e("请求完成");
            }
        });
    }
}
