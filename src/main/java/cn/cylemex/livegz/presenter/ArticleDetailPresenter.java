/*
 * Loads one news article by id from the news service and passes it to the article detail view. The
 * request is registered through addSubscription. A successful News goes to onDataSuccess. On
 * completion the base handler runs first, then the view's onCompleted, then a log line.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.NewsService;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.view.IArticleDetailView;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import com.orhanobut.logger.Logger;

/**
 * @Title: ArticleDetailPresenter
 * @Description: 图文详情
 */

public class ArticleDetailPresenter extends BasePresenter<IArticleDetailView> {

    public ArticleDetailPresenter(IArticleDetailView mvpView) {
        super(mvpView);
    }

    /**
     * The id goes unchanged to getNewsDetail; this method does no null or empty check on it.
     */
    public void getData(String id) {
        NewsService apiService = ClientFactory.getNewsService();
        addSubscription(apiService.getNewsDetail(id), new SubscriberCallBack<News>() {
            @Override
            protected void onSuccess(News model) {
                mvpView.onDataSuccess(model);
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
