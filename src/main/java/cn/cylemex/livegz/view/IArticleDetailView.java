/*
 * Article detail screen contract, with the shared MVP view base typed to News.
 */
package cn.cylemex.livegz.view;

import cn.cylemex.livegz.model.News;
import cn.fenrator.dcb.common.view.IBaseMvpView;

public interface IArticleDetailView extends IBaseMvpView<News> {

}
