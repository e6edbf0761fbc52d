/*
 * Fetches a paged notice list through the news service and reports it to INewsListView, the same
 * callbacks a news list uses. The request carries only pageIndex and pageSize, turned into a body
 * by JsonRequestBody. The page, any error message and completion are each forwarded to the view,
 * with completion after the base handling.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.NewsService;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.view.INewsListView;
import cn.fenrator.dcb.common.http.JsonRequestBody;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.Page;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class PolicyPresenter extends BasePresenter<INewsListView> {

    public PolicyPresenter(INewsListView mvpView) {
        super(mvpView);
    }

    /**
     * Sends the page to fetch, with no filter fields.
     */
    public void getList(int pageIndex, int pageSize) {
        NewsService apiService = ClientFactory.getNewsService();
        Map<String, Object> param = new HashMap<>();
        param.put("pageIndex", pageIndex);
        param.put("pageSize", pageSize);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        // The page is typed Page<News>, so notices arrive as News models.
        addSubscription(apiService.getNoticList(body), new SubscriberCallBack<Page<News>>() {
            @Override
            protected void onSuccess(Page<News> pagData) {
                mvpView.onGetNewsListSuccess(pagData);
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
