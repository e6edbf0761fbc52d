/*
 * Lists invited users as a one-based rank number and a masked phone number.
 */
package cn.cylemex.livegz.ui.adapter;

import android.app.Activity;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.User;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InviteAdapter extends BaseQuickAdapter<User> {
    protected Activity context;

    public InviteAdapter(Activity context, List<User> data) {
        super(R.layout.item_invite_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, User user) {
        // Keeps the first three characters and everything from the eighth on, so an 11-character
        // number shows three characters, four stars, then its last four. A number shorter than
        // seven characters makes substring throw.
        String phone = user.getPhoneNo().substring(0, 3) +"****"+ user.getPhoneNo().substring(7, user.getPhoneNo().length());
        baseViewHolder
                .setText(R.id.invite_no, "" + (baseViewHolder.getPosition() + 1))
                .setText(R.id.invite_phone, phone);

    }
}
