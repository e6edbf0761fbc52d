/*
 * Fetches one topic by id from the news service, logs it, and passes it to the view.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.NewsService;
import cn.cylemex.livegz.model.TopicInfo;
import cn.cylemex.livegz.view.ITopicView;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import com.orhanobut.logger.Logger;

public class TopicPresenter extends BasePresenter<ITopicView> {

    public TopicPresenter(ITopicView mvpView) {
        super(mvpView);
    }

    public void getTopic(String topicId) {
        NewsService apiService = ClientFactory.getNewsService();
        addSubscription(apiService.getTopic(topicId), new SubscriberCallBack<TopicInfo>() {
            @Override
            protected void onSuccess(TopicInfo topicInfo) {
                // The response is assumed non-null, because toString is called on it before the
                // view sees it.
                Logger.i(topicInfo.toString());
                mvpView.onGetTopicInfoSuccess(topicInfo);
                // The view is told it has completed here on success and again from onCompleted
                // below. Its onCompleted must tolerate being called twice.
                mvpView.onCompleted();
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
