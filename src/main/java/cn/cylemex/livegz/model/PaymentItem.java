/*
 * ORMLite maps this class to t_payment_item, one row per payment entry, linked to its category
 * through cateId. PaymentItemManager.getByCatId filters on that column using a SelectArg, and
 * PaymentModel wraps an item as a type 2 list row. Being Serializable, it can be written out with
 * Java serialization.
 */
package cn.cylemex.livegz.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Payment entry of a PaymentCategory.
 */
@DatabaseTable(tableName = "t_payment_item")
public class PaymentItem implements Serializable {

    /**
     * Primary key, so rows are matched by id alone: the same id under two categories is stored as
     * one row.
     */
    @DatabaseField(id = true, columnName = "id")
    private String id;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "iconNormalUrl")
    private String iconNormalUrl;
    /**
     * Page opened in web_activity.
     */
    @DatabaseField(columnName = "targetUrl")
    private String targetUrl;
    /**
     * Id of the owning PaymentCategory; set by PaymentCategoryManager before saving.
     */
    @DatabaseField(columnName = "cateId")
    private String cateId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconNormalUrl() {
        return iconNormalUrl;
    }

    public void setIconNormalUrl(String iconNormalUrl) {
        this.iconNormalUrl = iconNormalUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getCateId() {
        return cateId;
    }

    /**
     * If cateId is left null, the SQL equality test in getByCatId never matches the row, so the
     * item is never listed under any category.
     */
    public void setCateId(String cateId) {
        this.cateId = cateId;
    }
}
