/*
 * Loads the category list from the news service's getUnsubscriptionCategories call and passes it
 * to the category view. The request is sent without arguments. The completion override notifies
 * the view without the log line written in other presenters.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.NewsService;
import cn.cylemex.livegz.model.Category;
import cn.cylemex.livegz.view.ICategoryView;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * @Title: CategoryPresenter
 * @Description: 获取新闻分类列表
 */

public class CategoryPresenter extends BasePresenter<ICategoryView> {
    public CategoryPresenter(ICategoryView mvpView) {
        super(mvpView);
    }

    /**
     * 获取未订制用户栏目列表
     */
    public void getUnsubscriptionCategories(String userId) {
        NewsService apiService = ClientFactory.getNewsService();
        addSubscription(apiService.getUnsubscriptionCategories(),
                new SubscriberCallBack<List<Category>>() {
                    @Override
                    protected void onSuccess(List<Category> data) {
                        // The list's toString is logged before the view receives the same list.
                        Logger.i(data.toString());
                        mvpView.onDataSuccess(data);
                    }

                    @Override
                    public void onCompleted() {
                        // Base completion runs before the view's onCompleted.
                        super.onCompleted();
                        mvpView.onCompleted();
                    }
                });
    }

}
