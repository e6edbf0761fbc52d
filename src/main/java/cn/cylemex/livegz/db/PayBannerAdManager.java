/*
 * Singleton cache of PayBannerAd rows whose bulk saves replace the whole table. SQL errors are
 * printed and swallowed.
 */
package cn.cylemex.livegz.db;

import cn.cylemex.livegz.model.PayBannerAd;
import cn.fenrator.dcb.common.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PayBannerAdManager {
    private static PayBannerAdManager instance = null;
    private Dao<PayBannerAd, String> payBannerAdDao;

    public PayBannerAdManager() {
        try {
            payBannerAdDao = DatabaseHelper.getInstance().getDao(PayBannerAd.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static PayBannerAdManager getInstance() {
        if (instance == null) {
            instance = new PayBannerAdManager();
        }
        return instance;
    }

    /**
     * Can return null on a query error, because queryAll does not substitute an empty list.
     */
    public List<PayBannerAd> getList() {
        return queryAll();
    }

    /**
     * Clears before the null check, so null or an empty List empties the table.
     */
    public void saveOrUpdate(List<PayBannerAd> list) {
        clear();
        if (list != null) {
            for (PayBannerAd item : list) {
                saveOrUpdate(item);
            }
        }
    }

    public void saveOrUpdate(PayBannerAd payBannerAd) {
        try {
            payBannerAdDao.createOrUpdate(payBannerAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes whatever queryAll returns.
     */
    public void clear() {
        try {
            payBannerAdDao.delete(queryAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private List<PayBannerAd> queryAll() {
        List<PayBannerAd> list = null;
        try {
            list = payBannerAdDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * An ArrayList argument resolves to this overload at compile time. An empty ArrayList keeps
     * the existing rows, while an empty List-typed reference clears them.
     */
    public void saveOrUpdate(ArrayList<PayBannerAd> dataList) {
        if (dataList != null && dataList.size() >= 1) {
            clear();
            for (PayBannerAd payBannerAd : dataList) {
                saveOrUpdate(payBannerAd);
            }
        }
    }

}
