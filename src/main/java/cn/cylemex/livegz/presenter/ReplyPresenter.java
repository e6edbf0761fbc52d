/*
 * Lists the replies to a comment and posts a new reply through the news service, reporting to
 * IReplyView. getList sends the target id and type plus paging fields; reply sends only the text
 * and the id of the comment being answered. Both forward completion to the view after the base
 * handling, so onCompleted fires after either request and the view cannot tell from it which one
 * finished.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.NewsService;
import cn.cylemex.livegz.model.Reply;
import cn.cylemex.livegz.view.IReplyView;
import cn.fenrator.dcb.common.http.JsonRequestBody;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class ReplyPresenter extends BasePresenter<IReplyView> {

    public ReplyPresenter(IReplyView mvpView) {
        super(mvpView);
    }

    /**
     * The id parameter goes out as targetId. The result is a plain List, not a Page, so no paging
     * metadata comes back with it.
     */
    public void getList(String id, int targetType, int pageIndex, int pageSize) {
        NewsService apiService = ClientFactory.getNewsService();
        Map<String, Object> param = new HashMap<>();
        param.put("targetId", id);
        param.put("targetType", targetType);
        param.put("pageIndex",pageIndex);
        param.put("pageSize",pageSize);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getCommentReplyList(body), new SubscriberCallBack<List<Reply>>() {
            @Override
            protected void onSuccess(List<Reply> data) {
                mvpView.onDataSuccess(data);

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
     * The reply targets a comment by targetCommentId alone; no target type is sent.
     */
    public void reply(String content, String targetCommentId) {
        NewsService apiService = ClientFactory.getNewsService();
        Map<String, Object> param = new HashMap<>();
        param.put("content", content);
        param.put("targetCommentId", targetCommentId);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.replyComment(body), new SubscriberCallBack<Object>() {
            @Override
            protected void onSuccess(Object object) {
                // The server's response object is passed to the view as is, unlike comment posting
                // in NewsDetailPresenter, which sends null.
                mvpView.onRepluSuccess(object);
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
