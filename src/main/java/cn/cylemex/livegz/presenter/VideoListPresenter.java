/*
 * Loads paged video news. pageIndex and pageSize go into a JSON body, and the news service returns
 * a Page of VideoNews. The view then receives the page, any error message, and the completion
 * signal.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.NewsService;
import cn.cylemex.livegz.model.VideoNews;
import cn.cylemex.livegz.view.INewsListView;
import cn.fenrator.dcb.common.http.JsonRequestBody;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.Page;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * The view is the generic news list view specialised to VideoNews. This fixes the page type passed
 * to onGetNewsListSuccess.
 */
public class VideoListPresenter extends BasePresenter<INewsListView<VideoNews>> {
    public VideoListPresenter(INewsListView<VideoNews> mvpView) {
        super(mvpView);
    }

    /**
     * 获取视频列表
     *
     * @param pageIndex
     * @param pageSize
     */
    public void getNewsList(int pageIndex, int pageSize) {
        NewsService apiService = ClientFactory.getNewsService();
        Map<String, Object> param = new HashMap<>();
        param.put("pageIndex", pageIndex);
        param.put("pageSize", pageSize);

        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getVideoNews(body), new SubscriberCallBack<Page<VideoNews>>() {

            @Override
            protected void onSuccess(Page<VideoNews> videoNewsPage) {
                // The page is forwarded as received, and no videos are cached locally.
                mvpView.onGetNewsListSuccess(videoNewsPage);
            }

            // The base handling runs first, and then the view receives the same message.
            @Override
            protected void onError(String msg) {
                super.onError(msg);
                mvpView.onError(msg);
            }

            @Override
            public void onCompleted() {
                // Completion reaches the base callback first and the view second, and is then
                // logged.
                super.onCompleted();
                mvpView.onCompleted();
                Logger.e("请求完成");
            }
        });
    }
}
