package cn.cylemex.livegz.db;

import cn.cylemex.livegz.model.PaymentItem;

import com.j256.ormlite.stmt.SelectArg;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment items, linked to their category through the cateId column.
 */
public class PaymentItemManager extends DBManager<PaymentItem> {

    /**
     * Items of one category; empty on any failure.
     */
    public List<PaymentItem> getByCatId(String cateId) {
        try {
            return dao.queryBuilder().where().eq("cateId", new SelectArg(cateId)).query();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
