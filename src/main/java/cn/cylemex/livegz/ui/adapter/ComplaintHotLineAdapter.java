/*
 * Binds complaint-hotline categories into grid cells. Each cell shows the category's name and uses
 * the organisation icon of the category's first item as its icon.
 */
package cn.cylemex.livegz.ui.adapter;

import android.content.Context;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.ComplaintHotLineCategory;
import cn.cylemex.livegz.model.ComplaintHotLineItem;
import cn.fenrator.dcb.common.utils.PicassoLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ComplaintHotLineAdapter extends BaseQuickAdapter<ComplaintHotLineCategory> {

    private   Context mContent;
    private   List<ComplaintHotLineCategory> mData;

    public ComplaintHotLineAdapter(Context mContent, List<ComplaintHotLineCategory> data) {
        super(R.layout.item_grid_hot_line, data);
        this.mContent = mContent;
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ComplaintHotLineCategory info) {
        baseViewHolder.setText(R.id.item_text,info.getCategoryName());
        List<ComplaintHotLineItem> itemList = info.getComplaintHotLineItems();
        // A null or empty item list requests no image.
        if (itemList != null && itemList.size() >= 1){
            ComplaintHotLineItem item = itemList.get(0);
            // Loads with the base adapter's inherited mContext, not the mContent field stored by
            // this class.
            PicassoLoader.displayImage(mContext,item.getOrgIcon(),baseViewHolder.getView(R.id.item_icon));
        }
    }
}
