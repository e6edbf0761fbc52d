/*
 * Loads audio news for the list view in two ways. The first is a paged list whose JSON body
 * carries pageIndex and pageSize. The second is a latest list that is written to the local
 * database before the view sees it. Both requests go through addSubscription. Paged failures run
 * the base error handler and then reach the view's onError. Both completion overrides run the base
 * handler first and then the view's onCompleted.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.NewsService;
import cn.cylemex.livegz.db.AudioNewsManager;
import cn.cylemex.livegz.model.AudioNews;
import cn.cylemex.livegz.view.IAudioListView;
import cn.fenrator.dcb.common.http.JsonRequestBody;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.Page;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * @Title: AudioListPresenter
 * @Description:广播电台
 */

public class AudioListPresenter extends BasePresenter<IAudioListView<AudioNews>> {

    public AudioListPresenter(IAudioListView<AudioNews> mvpView) {
        super(mvpView);
    }

    public void getAudioList() {
        // Shortcut for the first page: pageIndex 0 with 10 items.
        getNewsList(0,10);
    }

    public void getNewsList( int pageIndex, int pageSize) {
        NewsService apiService = ClientFactory.getNewsService();
        // Both values are boxed into a map that becomes the JSON body. For example, getNewsList(2,
        // 10) sends pageIndex 2 and pageSize 10.
        Map<String, Object> param = new HashMap<>();
        param.put("pageIndex", pageIndex);
        param.put("pageSize", pageSize);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getAudioNews(body), new SubscriberCallBack<Page<AudioNews>>() {
            @Override
            protected void onSuccess(Page<AudioNews> page) {
                mvpView.onGetNewsListSuccess(page);
            }

            @Override
            protected void onError(String msg) {
                // The base error handling runs before the view is told, and the view receives the
                // same message string.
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


    public void getLastList() {
        // This request sends no paging parameters, unlike getNewsList.
        NewsService apiService = ClientFactory.getNewsService();

        addSubscription(apiService.getLastAudioNewsList(), new SubscriberCallBack<List<AudioNews>>() {
            @Override
            protected void onSuccess(List<AudioNews> list) {
                // 持久化音频新闻
                AudioNewsManager.getInstance().saveOrUpdate(list);
                // Saving happens first, so the database already holds the list when
                // onGetLastNewsListSuccess runs.
                mvpView.onGetLastNewsListSuccess(list);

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
