/*
 * Generic audio list screen callbacks for an error message, a plain list of the latest items, and
 * a Page of items.
 */
package cn.cylemex.livegz.view;

import cn.fenrator.dcb.common.view.IBaseMvpView;
import cn.fenrator.dcb.common.vo.Page;

import java.util.List;

public interface IAudioListView<T> extends IBaseMvpView{

    void onError(String message);

    void onGetLastNewsListSuccess(List<T> newsList);

    void onGetNewsListSuccess(Page<T> pageData);

}
