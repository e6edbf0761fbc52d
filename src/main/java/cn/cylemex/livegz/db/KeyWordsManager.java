/*
 * Singleton storing search keywords as KeyWords rows in ORMLite with integer ids. The bulk saves
 * behave differently. The List<KeyWords> form clears the table first, even for null. The
 * ArrayList<String> form clears only when given at least one string, and wraps each string in a
 * new KeyWords. getKeywors maps the rows back to plain strings.
 */
package cn.cylemex.livegz.db;

import cn.cylemex.livegz.model.KeyWords;
import cn.fenrator.dcb.common.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class KeyWordsManager {
    private static KeyWordsManager instance = null;
    private Dao<KeyWords, Integer> keyWordsDao;

    public KeyWordsManager() {
        try {
            keyWordsDao = DatabaseHelper.getInstance().getDao(KeyWords.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static KeyWordsManager getInstance() {
        if (instance == null) {
            instance = new KeyWordsManager();
        }
        return instance;
    }

    /**
     * Returns an empty list if the query fails.
     */
    public List<KeyWords> getMyKeyWords() {
        List<KeyWords> list;
        try {
            list = keyWordsDao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<KeyWords>();
        }
        return list;
    }

    /**
     * Clears before the null check, so a null list empties the table.
     */
    public void saveOrUpdate(List<KeyWords> list) {
        clear();
        if (list != null) {
            for (KeyWords keyWords : list) {
                saveOrUpdate(keyWords);
            }
        }
    }

    public void saveOrUpdate(KeyWords keyWords) {
        try {
            keyWordsDao.createOrUpdate(keyWords);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes whatever queryAll returns.
     */
    public void clear() {
        try {
            keyWordsDao.delete(queryAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null on error. Callers such as getKeywors check for null.
     */
    private List<KeyWords> queryAll() {
        List<KeyWords> keyWords = null;
        try {
            keyWords = keyWordsDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return keyWords;
    }

    /**
     * Strings come back in the order queryForAll returns the rows. Gives an empty list if there
     * are no rows or the query fails.
     */
    public List<String> getKeywors() {
        List<String> result = new ArrayList<String>();
        List<KeyWords> list = queryAll();
        if (list != null) {
            for (KeyWords words : list) {
                result.add(words.getWords());
            }
        }
        return result;
    }

    /**
     * Null or empty input leaves the stored keywords untouched. Example: ["a", "b"] clears the
     * table and writes two new rows.
     */
    public void saveOrUpdate(ArrayList<String> alloldDataList) {
        if (alloldDataList != null && alloldDataList.size() >= 1) {
            clear();
            for (String words : alloldDataList) {
                KeyWords keyWords = new KeyWords();
                keyWords.setWords(words);
                saveOrUpdate(keyWords);
            }
        }
    }
}
