/*
 * ORMLite-mapped row of table t_payment_category, holding a category's id, name and icon URL plus
 * an in-memory collection of its payment items.
 */
package cn.cylemex.livegz.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collection;

/**
 * Desc : 支付项目相关
 */
@DatabaseTable(tableName = "t_payment_category")
public class PaymentCategory implements Serializable {

    /**
     * Primary key, so two categories with the same id map to the same row.
     */
    @DatabaseField(id = true, columnName = "id")
    private String id;
    @DatabaseField(columnName = "categoryName")
    private String categoryName;
    @DatabaseField(columnName = "iconNormalUrl")
    private String iconNormalUrl;

    private Collection<PaymentItem> paymentItemList;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Collection<PaymentItem> getPaymentItemList() {
        return paymentItemList;
    }

    public void setPaymentItemList(Collection<PaymentItem> paymentItemList) {
        this.paymentItemList = paymentItemList;
    }

    public String getIconNormalUrl() {
        return iconNormalUrl;
    }

    public void setIconNormalUrl(String iconNormalUrl) {
        this.iconNormalUrl = iconNormalUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
