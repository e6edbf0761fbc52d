/*
 * Singleton caching News rows in ORMLite, split by a "category" column. Saving a category deletes
 * that category's rows, then stamps the category on each item and upserts it, leaving other
 * categories untouched. Reads return an empty list on failure.
 */
package cn.cylemex.livegz.db;

import cn.cylemex.livegz.model.News;
import cn.fenrator.dcb.common.db.DatabaseHelper;
import cn.fenrator.dcb.common.utils.StringUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NewsManager {
    private static NewsManager instance = null;
    private Dao<News, String> newsDao;

    public NewsManager() {
        try {
            newsDao = DatabaseHelper.getInstance().getDao(News.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static NewsManager getInstance() {
        if (instance == null) {
            instance = new NewsManager();
        }
        return instance;
    }

    public List<News> getAll() {
        List<News> list;
        try {
            list = newsDao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<News>();
        }
        return list;
    }

    /**
     * "category" is the column name and must match the News field mapping.
     */
    public List<News> getByCategory(String category) {
        List<News> list;
        try {
            list = newsDao.queryBuilder().where().eq("category", category).query();
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<News>();
        }
        return list;
    }

    /**
     * A null list or empty category skips everything and keeps the old rows. An empty list with a
     * valid category wipes that category.
     */
    public void saveOrUpdate(List<News> list, String category) {
        if (list != null && !StringUtils.isEmpty(category)) {
            deleteByCategory(category);
            for (News news : list) {
                // The id is the key. A row with id X stored under "A" and saved here under "B" is
                // updated to "B", so it disappears from "A".
                news.setCategory(category);
                saveOrUpdate(news);
            }
        }
    }

    /**
     * A failed delete is printed and the saves still go ahead.
     */
    private void deleteByCategory(String category) {
        DeleteBuilder<News, String> deleteBuilder = newsDao.deleteBuilder();
        try {
            deleteBuilder.where().eq("category", category);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveOrUpdate(News news) {
        try {
            newsDao.createOrUpdate(news);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
