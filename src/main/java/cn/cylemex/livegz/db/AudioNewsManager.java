/*
 * Lazily created singleton over an ORMLite DAO for AudioNews rows with string ids. Reads return
 * null or an empty list on SQL errors, which are only printed. Saves merge in the stored listened
 * flag so that refreshed data keeps what was already heard. listenAudio marks an item as heard and
 * upserts it.
 */
package cn.cylemex.livegz.db;

import android.util.Log;

import cn.cylemex.livegz.model.AudioNews;
import cn.fenrator.dcb.common.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AudioNewsManager {
    /**
     * Created on the first getInstance call. The getter is not synchronized.
     */
    private static AudioNewsManager instance = null;
    private Dao<AudioNews, String> newsDao;

    public AudioNewsManager() {
        try {
            // If the DAO cannot be obtained, newsDao stays null.
            newsDao = DatabaseHelper.getInstance().getDao(AudioNews.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static AudioNewsManager getInstance() {
        if (instance == null) {
            instance = new AudioNewsManager();
        }
        return instance;
    }

    /**
     * Returns null both for an unknown id and on a query error.
     */
    public AudioNews getAudioNews(String newsId) {
        AudioNews audioNews = null;
        try {
            audioNews = newsDao.queryForId(newsId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return audioNews;
    }

    public List<AudioNews> getAll() {
        List<AudioNews> list;
        try {
            list = newsDao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<AudioNews>();
        }
        return list;
    }

    /**
     * A null list is ignored. Items are upserted one by one and no rows are cleared.
     */
    public void saveOrUpdate(List<AudioNews> list) {
        if (list != null) {
            for (AudioNews news : list) {
                saveOrUpdate(news);
            }
        }
    }

    public void saveOrUpdate(AudioNews news) {
        try {
            // The server does not know what was listened to: keep the stored flag.
            AudioNews stored = newsDao.queryForId(news.getId());
            // && binds tighter than ||. Example: incoming false with stored true gives true;
            // incoming true with no stored row gives true; incoming false with no stored row gives
            // false.
            news.setListened(news.isListened() || stored != null && stored.isListened());
            newsDao.createOrUpdate(news);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the caller's object and inserts it if no row exists yet.
     */
    public void listenAudio(AudioNews news) {
        try {
            news.setListened(true);
            Dao.CreateOrUpdateStatus status = newsDao.createOrUpdate(news);
            Log.i("livegz", "listen status:" + status);
        } catch (Exception e) {
            Log.e("livegz", e.getMessage(), e);
        }
    }
}
