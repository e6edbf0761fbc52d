/*
 * Binds Comment objects into item_comment rows showing the user's nick and avatar, when the
 * comment has a user, plus the like count and the content.
 */
package cn.cylemex.livegz.ui.adapter;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.Comment;
import cn.cylemex.livegz.model.UserBean;
import cn.fenrator.dcb.common.utils.PicassoLoader;
import cn.fenrator.dcb.common.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<Comment> {

    public CommentAdapter(List<Comment> data) {
        super(R.layout.item_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Comment comment) {
        // A comment without a user shows no nick and no avatar: a recycled row is cleared first.
        UserBean userBean = comment.getUserBean();
        PicassoLoader.clear(baseViewHolder.getView(R.id.ivAvatar));
        baseViewHolder.setText(R.id.ss_user, "");
        if (userBean != null){
            String nick = userBean.getNick();
            baseViewHolder.setText(R.id.ss_user,nick);
            if (!StringUtils.isEmpty(userBean.getHeaderUrl())){
                // mContext is the base adapter's context field. An empty header URL skips loading
                // and leaves the avatar cleared.
                PicassoLoader.displayImage(mContext,userBean.getHeaderUrl(),baseViewHolder.getView(R.id.ivAvatar));
            }
        }
        // The favour count is concatenated into a String, so it is shown as text.
        baseViewHolder.setText(R.id.tvLikeCount,""+comment.getFavourCount()).setText(R.id.content,comment.getContent());
    }
}
