package cn.cylemex.livegz.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row of the payment list.
 */
public class PaymentModel extends MultiItemEntity {

    private String title;
    private String img;
    private PaymentItem paymentItem;

    /**
     * Item type 1 is a section header (paymentItem null), 2 a payment entry.
     */
    public PaymentModel(int itemType, String title, String img, PaymentItem paymentItem) {
        this.itemType = itemType;
        this.title = title;
        this.img = img;
        this.paymentItem = paymentItem;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public PaymentItem getPaymentItem() {
        return paymentItem;
    }
}
