/*
 * Generic paged list screen callbacks that deliver one Page of items per success, or an error
 * message.
 */
package cn.cylemex.livegz.view;

import cn.fenrator.dcb.common.view.IBaseMvpView;
import cn.fenrator.dcb.common.vo.Page;

public interface INewsListView<T> extends IBaseMvpView{

    void onError(String message);

    void onGetNewsListSuccess(Page<T> pageData);
}
