/*
 * Search screen callbacks that deliver News results a Page at a time and a list of hot tag
 * strings.
 */
package cn.cylemex.livegz.view;

import cn.cylemex.livegz.model.News;
import cn.fenrator.dcb.common.view.IBaseMvpView;
import cn.fenrator.dcb.common.vo.Page;

import java.util.List;

public interface ISearchView extends IBaseMvpView {
    void onGetNewsListSuccess(Page<News> newsPage);

    void onGetHotTagSuccess(List<String> tagList);
}
