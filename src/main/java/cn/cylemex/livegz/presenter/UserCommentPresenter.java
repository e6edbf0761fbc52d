/*
 * Loads the current user's comments one page at a time. pageIndex and pageSize go into a JSON
 * body, and the news service returns a Page of Comment. The page is handed to the view before
 * completion is signalled.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.NewsService;
import cn.cylemex.livegz.model.Comment;
import cn.cylemex.livegz.view.IUserCommentView;
import cn.fenrator.dcb.common.http.JsonRequestBody;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.Page;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class UserCommentPresenter extends BasePresenter<IUserCommentView> {
    public UserCommentPresenter(IUserCommentView mvpView) {
        super(mvpView);
    }

    /**
     * 获取用户评论
     *
     * @param pageIndex
     * @param pageSize
     */
    public void getUserCommentList(int pageIndex, int pageSize) {
        NewsService apiService = ClientFactory.getNewsService();
        Map<String, Object> param = new HashMap<>();
        param.put("pageIndex", pageIndex);
        param.put("pageSize", pageSize);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getUserCommentist(body), new SubscriberCallBack<Page<Comment>>() {
            @Override
            protected void onSuccess(Page<Comment> commentPage) {
                // The page is forwarded unchanged. Unlike the search news list, nothing is saved
                // to a local store.
                mvpView.onDataSuccess(commentPage);
            }

            @Override
            public void onCompleted() {
                // Base completion handling runs before the view is notified, and then completion
                // is logged.
                super.onCompleted();
                mvpView.onCompleted();
                Logger.e("请求完成");
            }
        });
    }
}
