/*
 * Fills a payment grid cell with an item's name and its normal-state icon, loaded from a URL.
 */
package cn.cylemex.livegz.ui.adapter;

import android.app.Activity;
import android.content.Context;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.PaymentItem;
import cn.fenrator.dcb.common.utils.PicassoLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PaymentItemAdatper extends BaseQuickAdapter<PaymentItem> {
    /**
     * Both fields hold what the constructor receives. Binding itself uses the item it is given and
     * the base adapter's mContext.
     */
    private List<PaymentItem> mData;
    private Context         mContent;

    private String selectedTagId = "";

    public PaymentItemAdatper(Activity context, List<PaymentItem> data) {
        super(R.layout.item_grid_payment, data);
        this.mContent = context;
        this.mData = data;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, PaymentItem item) {

        PicassoLoader.displayImage(mContext, item.getIconNormalUrl(),  baseViewHolder.getView(R.id.pay_item_icon));
        baseViewHolder.setText(R.id.pay_item_text, item.getName());

    }
}
