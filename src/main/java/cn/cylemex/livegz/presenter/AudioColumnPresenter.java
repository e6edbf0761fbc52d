/*
 * Fetches the audio column data from the news service with no parameters. It delivers that data to
 * the column view through onGetColunmDataSuccess. Completion runs the base handler, then the
 * view's onCompleted, then logs.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.NewsService;
import cn.cylemex.livegz.model.AudioColumn;
import cn.cylemex.livegz.view.IAudioColumnView;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import com.orhanobut.logger.Logger;

public class AudioColumnPresenter extends BasePresenter<IAudioColumnView> {

    public AudioColumnPresenter(IAudioColumnView mvpView) {
        super(mvpView);
    }

    /**
     * Each call registers a new request through addSubscription, so two calls issue two requests.
     */
    public void getData() {
        NewsService apiService = ClientFactory.getNewsService();
        addSubscription(apiService.getAudioColumn(), new SubscriberCallBack<AudioColumn>() {
            @Override
            protected void onSuccess(AudioColumn model) {
                mvpView.onGetColunmDataSuccess(model);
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
