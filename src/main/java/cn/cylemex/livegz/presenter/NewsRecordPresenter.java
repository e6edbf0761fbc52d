/*
 * Pages through the user's read history and favorites for a given news type, and both send results
 * to the INewsListView callbacks. Each request sends pageIndex, pageSize and newsType through
 * JsonRequestBody. The pages are typed Page<Object>, so their entries are passed on without a
 * model type, and nothing is cached. Success and completion check that the view is non-null before
 * calling it.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.NewsService;
import cn.cylemex.livegz.view.INewsListView;
import cn.fenrator.dcb.common.http.JsonRequestBody;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.Page;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class NewsRecordPresenter extends BasePresenter<INewsListView> {
    public NewsRecordPresenter(INewsListView mvpView) {
        super(mvpView);
    }

    /**
     * History list. Success, error message and completion are forwarded to the view, with
     * completion after the base handling.
     */
    public void getHistoryNewsList(int pageIndex, int pageSize, int newsType) {
        NewsService apiService = ClientFactory.getNewsService();
        Map<String, Object> param = new HashMap<>();
        param.put("pageIndex", pageIndex);
        param.put("pageSize", pageSize);
        param.put("newsType", newsType);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getHistoryNewsList(body), new SubscriberCallBack<Page<Object>>() {
            @Override
            protected void onSuccess(Page<Object> pageData) {
                // Skips the callback when no view is attached.
                if (mvpView != null){
                    mvpView.onGetNewsListSuccess(pageData);
                }
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                mvpView.onError(msg);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (mvpView != null){
                    mvpView.onCompleted();
                }
                Logger.e("请求完成");
            }
        });
    }

    /**
     * Favorites list. The parameters match the history list; besides the endpoint, it differs only
     * in its callback overrides below.
     */
    public void getFavoriteNewsList(int pageIndex, int pageSize, int newsType) {
        NewsService apiService = ClientFactory.getNewsService();
        Map<String, Object> param = new HashMap<>();
        param.put("pageIndex", pageIndex);
        param.put("pageSize", pageSize);
        param.put("newsType", newsType);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getFavoriteNewsList(body), new SubscriberCallBack<Page<Object>>() {
            @Override
            protected void onSuccess(Page<Object> pageData) {
                if (mvpView != null){
                    mvpView.onGetNewsListSuccess(pageData);
                }
            }
            // Completion tells the view and logs, but does not call the base onCompleted.
            @Override
            public void onCompleted() {
                if (mvpView != null){
                    mvpView.onCompleted();
                }
                Logger.e("请求完成");
            }
            @Override
            protected void onError(String msg) {
                super.onError(msg);
                if (mvpView != null){
                    mvpView.onError(msg);
                }
            }
            // The Throwable form of onError only logs the exception and stack before the base
            // handling. Forwarding a message to the view happens in the String overload above.
            @Override
            public void onError(Throwable e) {
                Logger.e(e, "请求出错");
                super.onError(e);
            }
        });
    }
}
