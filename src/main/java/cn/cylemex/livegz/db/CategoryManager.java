package cn.cylemex.livegz.db;

import cn.cylemex.livegz.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's subscribed categories, in tab order.
 */
public class CategoryManager extends DBManager<Category> {

    private static CategoryManager instance;

    public static synchronized CategoryManager getInstance() {
        if (instance == null) {
            instance = new CategoryManager();
        }
        return instance;
    }

    /**
     * Replaces the stored list with this one (null or empty clears it).
     */
    public void saveOrUpdate(List<Category> list) {
        saveOrUpdate(list, true);
    }

    /**
     * The stored list in the order it was saved: saveOrUpdate clears the table and inserts the
     * rows in list order, and rows are read back ordered by SQLite's rowid, so no order column is
     * needed. Empty on any failure.
     */
    public List<Category> getMyCategory() {
        try {
            return dao.queryBuilder().orderByRaw("rowid").query();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
