/*
 * Callbacks for a screen that lists suggestions one Page at a time, with error and completion
 * signals.
 */
package cn.cylemex.livegz.view;

import cn.cylemex.livegz.model.Suggestion;
import cn.fenrator.dcb.common.view.IBaseMvpView;
import cn.fenrator.dcb.common.vo.Page;

public interface IMySuggestion extends IBaseMvpView {
    void onError(String message);

    void onGetSuggestionDataSuccess(Page<Suggestion> pageData);

    void onCompleted();
}
