/*
 * Home screen callbacks for loading categories: subscribed and unsubscribed category lists arrive
 * separately, alongside a failure signal, hot tag strings and a completion signal.
 */
package cn.cylemex.livegz.view;

import cn.cylemex.livegz.model.Category;
import cn.fenrator.dcb.common.view.IBaseMvpView;

import java.util.List;

public interface IHomeView extends IBaseMvpView  {

    void onGetCateListSuccess(List<Category> cateList);
    void onGetCateListFail();
    void onCompleted();
    void onGetHotTagSuccess(List<String> tagList);

    void onGetUnCateListSuccess(List<Category> unsubscribedCategories);
}
