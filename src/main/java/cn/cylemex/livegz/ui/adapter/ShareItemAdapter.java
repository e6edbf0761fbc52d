/*
 * Fills a share grid cell with a share target's name and sets its logo resource as the cell's
 * background.
 */
package cn.cylemex.livegz.ui.adapter;

import android.content.Context;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.ShareOpenItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShareItemAdapter extends BaseQuickAdapter<ShareOpenItem> {

    protected Context                     context;
    private   boolean                     isPlaying  = false;

    @Override
    public ShareOpenItem getItem(int position) {
        // Positions are shifted down by one. So getItem(1) returns the first data item, and
        // getItem(0) asks the base adapter for index -1.
        return super.getItem(position - 1);
    }

    public ShareItemAdapter(Context context, List<ShareOpenItem> data) {
        super(R.layout.item_grid_share, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShareOpenItem item) {

        baseViewHolder.setText(R.id.share_name, item.getOpenName());
        baseViewHolder.setBackgroundRes(R.id.share_logo,item.getLogoResId());
    }
}
