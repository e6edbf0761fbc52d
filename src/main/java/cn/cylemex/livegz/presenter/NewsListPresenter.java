/*
 * Loads pages of news for a category, optionally filtered by keywords, shows them and caches them
 * locally per category. The shorter overloads fill in defaults and pass everything to the
 * four-argument version. On success the view is told first and the page content is then written to
 * NewsManager under the category id. Completion reaches the view before the base onCompleted runs.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.NewsService;
import cn.cylemex.livegz.db.NewsManager;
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

public class NewsListPresenter extends BasePresenter<INewsListView> {
    public NewsListPresenter(INewsListView mvpView) {
        super(mvpView);
    }

    public void getNewsList(String categoryId) {
        // Defaults to page 0 and size 10, so getNewsList("a") behaves like getNewsList("a", 0, 10,
        // "").
        getNewsList(categoryId, 0, 10);
    }

    public void getNewsList(String categoryId, int pageIndex, int pageSize) {
        // An empty keywords string is still sent as a field, not left out.
        getNewsList(categoryId, pageIndex, pageSize, "");
    }

    /**
     * categoryId is final because the anonymous callback reads it later when caching.
     */
    public void getNewsList(final String categoryId, int pageIndex, int pageSize, String keywords) {
        NewsService apiService = ClientFactory.getNewsService();
        Map<String, Object> param = new HashMap<>();
        param.put("categoryId", categoryId);
        param.put("pageIndex",pageIndex);
        param.put("pageSize",pageSize);
        param.put("keywords",keywords);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getNews(body), new SubscriberCallBack<Page<News>>() {
            @Override
            protected void onSuccess(Page<News> pageData) {
                if (mvpView != null){
                    mvpView.onGetNewsListSuccess(pageData);
                }
                // The cache write does not depend on the view being present. It reads
                // pageData.getContent(), so the page must be non-null here.
                NewsManager.getInstance().saveOrUpdate(pageData.getContent(), categoryId);
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                mvpView.onError(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null){
                    // The view is notified before the base completion handling, the reverse of the
                    // order in the error path.
                    mvpView.onCompleted();
                }
                super.onCompleted();
                Logger.e("请求完成");
            }
        });
    }
}
