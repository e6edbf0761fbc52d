/*
 * Suggestion detail screen contract typed to SuggestionDetail, plus follow, unfollow and
 * follow-state callbacks; the follow state arrives as a boxed Boolean.
 */
package cn.cylemex.livegz.view;

import cn.cylemex.livegz.model.SuggestionDetail;
import cn.fenrator.dcb.common.view.IBaseMvpView;

public interface ISuggestionDetailView extends IBaseMvpView<SuggestionDetail> {
    void onFollowSuccess();
    void onGetIsFollowSuccess(Boolean value);
    void onUnFollowSuccess();
}
