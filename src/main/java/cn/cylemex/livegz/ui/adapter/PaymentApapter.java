/*
 * Shows payment options as a sectioned list. Type 1 rows are category headers showing only a
 * title. Type 2 rows show an option's title and an icon loaded from its image URL.
 */
package cn.cylemex.livegz.ui.adapter;

import android.widget.ImageView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.PaymentModel;
import cn.fenrator.dcb.common.utils.PicassoLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PaymentApapter extends BaseMultiItemQuickAdapter<PaymentModel>{


    public PaymentApapter(List<PaymentModel> data) {
        super(data);
        // Registers a layout for each row type that convert handles; the type each PaymentModel
        // reports selects its layout.
        addItemType(2, R.layout.item_payment_info);
        addItemType(1, R.layout.item_payment_section);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, PaymentModel paymentModel) {
       // Switches on the row's view type, which matches the registered item type; any other value
       // binds nothing.
       switch (baseViewHolder.getItemViewType()) {
            case 2:

                baseViewHolder.setText(R.id.txt_pay_item, paymentModel.getTitle());
                ImageView iconView  = baseViewHolder.getView(R.id.ivAdImg);
                PicassoLoader.displayImage(mContext, paymentModel.getImg(), iconView);
                break;

            case 1:
                baseViewHolder.setText(R.id.txt_pay_cate, paymentModel.getTitle());
                break;
        }
    }
}
