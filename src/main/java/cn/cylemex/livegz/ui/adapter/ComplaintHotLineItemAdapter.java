/*
 * Binds each ComplaintHotLineItem into an item_list_hot_line row that shows only its organisation
 * name; convert reads neither the stored context nor the stored list.
 */
package cn.cylemex.livegz.ui.adapter;

import android.content.Context;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.ComplaintHotLineItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ComplaintHotLineItemAdapter extends BaseQuickAdapter<ComplaintHotLineItem> {
    private Context mContent;
    private List<ComplaintHotLineItem> mData;

    public ComplaintHotLineItemAdapter(Context mContent, List<ComplaintHotLineItem> data) {
        super(R.layout.item_list_hot_line,data);
        this.mContent = mContent;
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ComplaintHotLineItem item) {
        baseViewHolder.setText(R.id.item_title,item.getOrgName());
    }
}
