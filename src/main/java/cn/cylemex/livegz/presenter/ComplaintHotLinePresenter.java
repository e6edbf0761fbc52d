/*
 * Fetches the complaint hotline categories from the complaint service and hands the list to the
 * view's onDataListSuccess. Failures run the base error handler and then reach the view's onError.
 * Completion runs the base handler before the view's onCompleted and a log line.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.ComplainService;
import cn.cylemex.livegz.model.ComplaintHotLineCategory;
import cn.cylemex.livegz.view.IComplaintHotLineView;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * @Title: ComplaintHotLinePresenter
 * @Description: 投诉分类列表
 */

public class ComplaintHotLinePresenter extends BasePresenter<IComplaintHotLineView> {
    public ComplaintHotLinePresenter(IComplaintHotLineView mvpView) {
        super(mvpView);
    }

    /**
     * Takes no arguments; each call registers one new request through addSubscription.
     */
    public void getHotLineList(){
        ComplainService apiService = ClientFactory.getComplainService();
        addSubscription(apiService.getHotLineList(), new SubscriberCallBack<List<ComplaintHotLineCategory>>() {
            @Override
            protected void onSuccess(List<ComplaintHotLineCategory> data) {
                mvpView.onDataListSuccess(data);
            }

            @Override
            protected void onError(String msg) {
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

}
