/*
 * User comment screen contract, with the MVP view base typed to a Page of Comment.
 */
package cn.cylemex.livegz.view;

import cn.cylemex.livegz.model.Comment;
import cn.fenrator.dcb.common.view.IBaseMvpView;
import cn.fenrator.dcb.common.vo.Page;

public interface IUserCommentView extends IBaseMvpView<Page<Comment>>{

}
