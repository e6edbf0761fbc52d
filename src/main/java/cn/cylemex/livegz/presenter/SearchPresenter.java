/*
 * Drives a search screen. It fetches a hot-tag list and keyword-filtered, paged news from the news
 * service and passes the results to the view it was built with. Each request is registered through
 * the inherited addSubscription. The SubscriberCallBack's onSuccess delivers the data, and its
 * onCompleted notifies the view. News pages are also written to the local NewsManager store under
 * the requested category.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.NewsService;
import cn.cylemex.livegz.db.NewsManager;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.view.ISearchView;
import cn.fenrator.dcb.common.http.JsonRequestBody;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.Page;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SearchPresenter extends BasePresenter<ISearchView> {

    public SearchPresenter(ISearchView mvpView) {
        super(mvpView);
    }

    public void getHotTagList() {
        NewsService apiService = ClientFactory.getNewsService();
        addSubscription(apiService.getHotTagList(),
                new SubscriberCallBack<List<String>>() {

                    @Override
                    protected void onSuccess(List<String> data) {
                        mvpView.onGetHotTagSuccess(data);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mvpView.onCompleted();
                    }

                });
    }

    /**
     * The four arguments are put into the map as given, including any null categoryId or keywords,
     * and the map becomes the JSON request body.
     */
    public void getNewsList(final String categoryId, int pageIndex, int pageSize, String keywords) {
        NewsService apiService = ClientFactory.getNewsService();

        Map<String, Object> param = new HashMap<>();
        param.put("categoryId", categoryId);
        param.put("pageIndex", pageIndex);
        param.put("pageSize", pageSize);
        param.put("keywords", keywords);

        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getNews(body), new SubscriberCallBack<Page<News>>() {
            @Override
            protected void onSuccess(Page<News> newsPage) {
                // The view is null-checked before use, and the page is saved afterwards whether or
                // not a view is attached.
                if (mvpView != null) {
                    mvpView.onGetNewsListSuccess(newsPage);
                }
                // The callback captures categoryId, which is why it is final, so the saved rows
                // are tagged with the category this request asked for.
                NewsManager.getInstance().saveOrUpdate(newsPage.getContent(), categoryId);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.onCompleted();
                }
                super.onCompleted();
            }
        });
    }
}
