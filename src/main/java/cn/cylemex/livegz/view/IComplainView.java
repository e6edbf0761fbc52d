/*
 * Complaint screen callbacks for a Page of Suggestion records, the latest notice as a News item,
 * an error message and a completion signal.
 */
package cn.cylemex.livegz.view;

import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.model.Suggestion;
import cn.fenrator.dcb.common.view.IBaseMvpView;
import cn.fenrator.dcb.common.vo.Page;

public interface IComplainView extends IBaseMvpView {

    void onError(String message);

    void onGetSuggestionDataSuccess(Page<Suggestion> pageData);

    void onCompleted();

    void onGetLastNoticeSuccess(News news);
}
