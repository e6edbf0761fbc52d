package cn.cylemex.livegz.view;

import cn.cylemex.livegz.model.Comment;
import cn.fenrator.dcb.common.view.IBaseMvpView;
import cn.fenrator.dcb.common.vo.Page;

/**
 * Shared by the article, audio, image and video detail views; favorite and comment results are untyped
 * Objects.
 */
public interface INewsDetailView extends IBaseMvpView {
    void onGetCommentSuccess(Page<Comment> commentPage);

    void onGetCommentCompleted();

    void onFavoriteSuccess(Object value);

    void onUnFavoriteSuccess(Object value);

    void onCommentSuccess(Object value);

    void onGetIsFavoriteSuccess(boolean value);
}
