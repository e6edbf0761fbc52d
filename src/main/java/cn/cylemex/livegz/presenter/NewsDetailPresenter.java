/*
 * Drives a news detail screen: posting a comment, paging comments, recording a read, adding or
 * removing a favorite and asking whether the item is a favorite. Every call goes through the news
 * service and is registered with addSubscription. All but isFavorite build a parameter map that
 * JsonRequestBody turns into the body. The key names differ: the comment calls send targetId and
 * targetType, while the read and favorite calls send the same two values as newsId and newsType.
 * Comment paging ends through onGetCommentCompleted, while posting and favorite changes end
 * through onCompleted, so the view can tell list loading apart from actions.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.NewsService;
import cn.cylemex.livegz.model.Comment;
import cn.cylemex.livegz.view.INewsDetailView;
import cn.fenrator.dcb.common.http.JsonRequestBody;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.Page;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class NewsDetailPresenter extends BasePresenter<INewsDetailView> {
    public NewsDetailPresenter(INewsDetailView mvpView) {
        super(mvpView);
    }

    /**
     * Posts a comment. The server's reply is dropped and the view receives onCommentSuccess(null),
     * not the created comment.
     */
    public void comment(String content, int targetType, String targetId) {
        NewsService apiService = ClientFactory.getNewsService();
        Map<String, Object> param = new HashMap<>();
        param.put("content",content);
        param.put("targetId",targetId);
        param.put("targetType",targetType);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.comment(body), new SubscriberCallBack<Object>() {
            @Override
            protected void onSuccess(Object object) {
                mvpView.onCommentSuccess(null);
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
                mvpView.onCompleted();
            }
        });
    }
    public void getCommentist(int pageIndex,int targetType, String targetId) {
        // Page size is fixed at 10 here, so callers choose only the page index, and each page
        // holds at most 10 comments.
        int pageSize = 10;
        NewsService apiService = ClientFactory.getNewsService();
        Map<String, Object> param = new HashMap<>();
        param.put("pageIndex",pageIndex);
        param.put("pageSize",pageSize);
        param.put("targetType",targetType);
        param.put("targetId",targetId);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getCommentist(body), new SubscriberCallBack<Page<Comment>>() {
            @Override
            protected void onSuccess(Page<Comment> pageData) {
                mvpView.onGetCommentSuccess(pageData);
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Separate completion callback for the comment list, so ending a list load does
                // not use the same signal as ending an action.
                mvpView.onGetCommentCompleted();
                Logger.e("请求完成");
            }
            @Override
            public void onError(Throwable e) {
                Logger.e(e, "请求出错");
                super.onError(e);
            }
        });
    }

    /**
     * 阅读
     */
    public void read(int targetType, String targetId) {
        NewsService apiService = ClientFactory.getNewsService();
        Map<String, Object> param = new HashMap<>();
        param.put("newsId",targetId);
        param.put("newsType",targetType);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        // Records a read. The callback adds nothing, so this class sends no success, error or
        // completion callback to the view for this request.
        addSubscription(apiService.read(body), new SubscriberCallBack<Object>() {
            @Override
            protected void onSuccess(Object object) {
            }
        });
    }

    /**
     * 收藏
     */
    public void favorite(int targetType, String targetId) {
        NewsService apiService = ClientFactory.getNewsService();
        Map<String, Object> param = new HashMap<>();
        param.put("newsId",targetId);
        param.put("newsType",targetType);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.favorite(body), new SubscriberCallBack<Object>() {
            @Override
            protected void onSuccess(Object object) {
                // The view gets null rather than server data, so it has to set its favorite state
                // from the action it started.
                mvpView.onFavoriteSuccess(null);
            }
            @Override
            public void onCompleted() {
                // Completion logs and tells the view without calling the base onCompleted.
                Logger.e("请求完成");
                mvpView.onCompleted();
            }
        });
    }
    /**
     * 取消收藏
     */
    public void unFavorite(int targetType, String targetId) {
        NewsService apiService = ClientFactory.getNewsService();
        Map<String, Object> param = new HashMap<>();
        param.put("newsId",targetId);
        param.put("newsType",targetType);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.unFavorite(body), new SubscriberCallBack<Object>() {
            @Override
            protected void onSuccess(Object object) {
                // As with favorite, the view is handed null on success.
                mvpView.onUnFavoriteSuccess(null);
            }
            @Override
            public void onCompleted() {
                Logger.e("请求完成");
                mvpView.onCompleted();
            }
        });
    }

    public void isFavorite(int newsType, String newsId) {
        NewsService apiService = ClientFactory.getNewsService();
        // Type and id go to getIsFavorite as separate arguments instead of a JSON body.
        addSubscription(apiService.getIsFavorite(newsType, newsId), new SubscriberCallBack<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) {
                mvpView.onGetIsFavoriteSuccess(aBoolean);
            }

            // This empty override tells the view nothing on completion, so the view only ever
            // receives the boolean.
            @Override
            public void onCompleted() {

            }
        });
    }
}
