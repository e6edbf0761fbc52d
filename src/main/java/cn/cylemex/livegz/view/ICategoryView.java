/*
 * Category screen contract typed to a Category list, plus a callback for the subscribed
 * categories.
 */
package cn.cylemex.livegz.view;

import cn.cylemex.livegz.model.Category;
import cn.fenrator.dcb.common.view.IBaseMvpView;

import java.util.List;

public interface ICategoryView extends IBaseMvpView<List<Category>>{
    void onSubscriptCateListSuccess( List<Category> cateList);
}
