/*
 * Generic base for an ORMLite table of one entity type T with string ids. The constructor picks
 * the DAO by reading the subclass's type argument through reflection. It offers read-all, upsert
 * of one item or a list with an optional wipe first, and delete-all. SQL errors are printed and
 * swallowed.
 */
package cn.cylemex.livegz.db;

import cn.fenrator.dcb.common.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public abstract class DBManager<T extends Serializable> {
    protected Dao<T, String> dao;


    public DBManager() {
        try {
            // The subclass must extend DBManager<Concrete> directly. For example,
            // PaymentCategoryManager resolves to PaymentCategory.class. A raw subclass makes
            // getGenericClass return null.
            dao = DatabaseHelper.getInstance().getDao((Class<T>) getGenericClass());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list if the query fails.
     */
    public List<T> getList() {
        List<T> list;
        try {
            list = dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<T>();
        }
        return list;
    }

    /**
     * With clear=true the table is wiped even when list is null, so saveOrUpdate(null, true)
     * empties it.
     */
    public void saveOrUpdate(List<T> list, boolean clear) {
        if (clear) {
            deleteAll();
        }
        if (list != null) {
            for (T item : list) {
                saveOrUpdate(item);
            }
        }
    }

    public void saveOrUpdate(T item) {
        try {
            dao.createOrUpdate(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            dao.delete(queryAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private List<T> queryAll() {
        List<T> list = null;
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    private Class<?> getGenericClass() {
        Class<?> clazz = getClass();
        Type t = clazz.getGenericSuperclass();
        Class<?> tClass = null;
        if (t instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) t;
            // Index 0 is T. The cast requires a concrete class, not a type variable.
            tClass = (Class<?>) pt.getActualTypeArguments()[0];
        }
        return tClass;
    }

}
