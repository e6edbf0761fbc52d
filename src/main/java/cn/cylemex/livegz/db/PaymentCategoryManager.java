/*
 * Stores payment categories and their items in two tables. Items are pulled out of each category
 * with the category's id before saving. On read they are reattached by that id.
 */
package cn.cylemex.livegz.db;

import cn.cylemex.livegz.model.PaymentCategory;
import cn.cylemex.livegz.model.PaymentItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PaymentCategoryManager extends DBManager<PaymentCategory> {

    /**
     * This manager keeps its own PaymentItemManager instance.
     */
    PaymentItemManager paymentItemManager = new PaymentItemManager();

    public void savePaymentCate(List<PaymentCategory> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // Null or empty input returns early and keeps the old data. Otherwise the category table
        // is wiped here and again by saveOrUpdate(data, true).
        deleteAll();
        List<PaymentItem> itemList = new ArrayList<>();
        for (PaymentCategory category : data) {
            Collection<PaymentItem> items = category.getPaymentItemList();
            if (items == null || items.isEmpty()) {
                continue;
            }
            for (PaymentItem item : items) {
                // Example: category "c1" with two items stores both items with cateId "c1".
                item.setCateId(category.getId());
                itemList.add(item);
            }
        }
        saveOrUpdate(data, true);
        // The item table is replaced entirely, even when itemList is empty.
        paymentItemManager.saveOrUpdate(itemList, true);
    }

    public List<PaymentCategory> getCategoryList() {
        List<PaymentCategory> list = getList();
        if (list == null || list.isEmpty()) {
            return list;
        }
        for (PaymentCategory cate : list) {
            // Runs one item query per category.
            List<PaymentItem> itemList = paymentItemManager.getByCatId(cate.getId());
            cate.setPaymentItemList(itemList);
        }
        return list;
    }
}
