/*
 * Loads paged image news for a news list view. getNewsList sends pageIndex and pageSize as a JSON
 * body, logs the returned page, and passes it to onGetNewsListSuccess. Failures run the base error
 * handler before reaching the view's onError. Completion runs the base handler before the view's
 * onCompleted and a log line.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.NewsService;
import cn.cylemex.livegz.model.ImageNews;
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
 * @Title: ImageListPresenter
 * @Description: 组图列表
 */

public class ImageListPresenter extends BasePresenter<INewsListView<ImageNews>> {

    public ImageListPresenter(INewsListView<ImageNews> mvpView) {
        super(mvpView);
    }


    public void getPictureList() {

    }

    /**
     * Both values go into the body unchecked; for example, (0, 20) asks for pageIndex 0 with 20
     * items.
     */
    public void getNewsList(int pageIndex, int pageSize) {
        NewsService apiService = ClientFactory.getNewsService();
        Map<String, Object> param = new HashMap<>();
        param.put("pageIndex", pageIndex);
        param.put("pageSize", pageSize);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getImageNews(body),
                new SubscriberCallBack<Page<ImageNews>>() {
                    @Override
                    protected void onSuccess(Page<ImageNews> page) {
                        Logger.i(page.toString());
                        mvpView.onGetNewsListSuccess(page);
                    }

                    @Override
                    protected void onError(String msg) {
                        // Base error handling runs before the view receives the same message.
                        super.onError(msg);
                        mvpView.onError(msg);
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
