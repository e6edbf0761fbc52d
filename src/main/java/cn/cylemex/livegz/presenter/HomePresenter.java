/*
 * Drives the home screen's category and tag data: it loads subscribed and unsubscribed categories
 * and hot tags, and submits a category subscription. The subscribed-category list returned by
 * loading or by subscribing is saved through CategoryManager before anything else is done with it.
 * A loading failure shows a short toast and calls onGetCateListFail. Subscribing logs the saved
 * list and calls nothing on the view.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.NewsService;
import cn.cylemex.livegz.db.CategoryManager;
import cn.cylemex.livegz.model.Category;
import cn.cylemex.livegz.view.IHomeView;
import cn.fenrator.dcb.common.http.JsonRequestBody;
import cn.fenrator.dcb.common.presenter.BasePresenter;
import cn.fenrator.dcb.common.utils.ToastUtils;
import cn.fenrator.dcb.common.vo.SubscriberCallBack;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class HomePresenter extends BasePresenter<IHomeView> {
    public HomePresenter(IHomeView mvpView) {
        super(mvpView);
    }

    /**
     * 获取未订制栏目列表
     */
    public void getUnsubscriptionCategories() {
        NewsService apiService = ClientFactory.getNewsService();
        // The result goes to onGetUnCateListSuccess; there is no onError override, so failures are
        // left to SubscriberCallBack.
        addSubscription(apiService.getUnsubscriptionCategories(), new SubscriberCallBack<List<Category>>() {
            @Override
            protected void onSuccess(List<Category> data) {
                mvpView.onGetUnCateListSuccess(data);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mvpView.onCompleted();
            }
        });
    }


    public void getHotTagList() {
        NewsService apiService = ClientFactory.getNewsService();
        // Hot tags arrive as plain strings and are passed on unchanged.
        addSubscription(apiService.getHotTagList(), new SubscriberCallBack<List<String>>() {
            @Override
            protected void onSuccess(List<String> data) {
                mvpView.onGetHotTagSuccess(data);
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
                mvpView.onCompleted();
            }
        });
    }

    /**
     * 获取订制栏目列表
     */
    public void getSubscriptionCategories() {
        NewsService apiService = ClientFactory.getNewsService();
        // This callback overrides onError but not onCompleted, so this request never calls the
        // view's onCompleted.
        addSubscription(apiService.getSubscriptionCategories(), new SubscriberCallBack<List<Category>>() {
            @Override
            protected void onSuccess(List<Category> data) {
                // 持久化到本地数据库中
                CategoryManager.getInstance().saveOrUpdate(data);
                Logger.i(data.toString());
                mvpView.onGetCateListSuccess(data);
            }
            @Override
            protected void onError(String msg) {
                // The base handler runs first, then the message is shown as a toast, then the view
                // is told the list failed.
                super.onError(msg);
                ToastUtils.showShort(msg);
                mvpView.onGetCateListFail();
            }
        });
    }

    public void subscriptionCategories(List<Category> categoryList) {
        NewsService apiService = ClientFactory.getNewsService();


        // A null or empty list returns before any body is built, so nothing is sent and no
        // callback fires.
        if (categoryList == null || categoryList.size() < 1) {
            return;
        }

        // Only ids are sent. For example, categories with ids "3" and "7" become the array ["3",
        // "7"] under the key "categories".
        String[] categoryies = new String[categoryList.size()];

        for (int i = 0; i < categoryList.size(); i++) {
            Category category = categoryList.get(i);
            // Ids are copied in list order, so array index i holds the id of categoryList index i.
            categoryies[i] = category.getId();
        }

        Map<String, Object> param = new HashMap<>();
        param.put("categories", categoryies);
        RequestBody body = JsonRequestBody.createJsonBody(param);

        // The server's reply, not the submitted list, is what gets saved locally.
        addSubscription(apiService.subscriptionCategories(body), new SubscriberCallBack<List<Category>>() {
            @Override
            protected void onSuccess(List<Category> data) {
                // 持久化到本地数据库中
                CategoryManager.getInstance().saveOrUpdate(data);
                Logger.i(data.toString());
            }
        });
    }

}
