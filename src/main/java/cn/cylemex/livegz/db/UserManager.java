/*
 * Singleton holding at most one stored User row in ORMLite. Construction subscribes to the app
 * RxBus on the main thread so that a type 104 Notice triggers logout. logout and each successful
 * save post a type 103 Notice. A user counts as logged in when a stored user has a non-empty
 * token.
 */
package cn.cylemex.livegz.db;

import cn.cylemex.livegz.model.User;
import cn.fenrator.dcb.common.db.DatabaseHelper;
import cn.fenrator.dcb.common.model.Notice;
import cn.fenrator.dcb.common.utils.LogUtil;
import cn.fenrator.dcb.common.utils.RxBus;
import cn.fenrator.dcb.common.utils.StringUtils;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UserManager {
    private static UserManager instance = null;
    private Dao<User, String> userDao;

    protected Subscription mSubscription;

    public UserManager() {
        try {
            userDao = DatabaseHelper.getInstance().getDao(User.class);
            // Delivery on the main thread means logout from a 104 Notice runs there, whatever
            // thread posted it.
            mSubscription = RxBus.getDefault().toObservable(Notice.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Notice>() {
                                   @Override
                                   public void call(Notice message) {
                                       // 104: logout notice
                                       switch (message.type) {

                                           case 104:
                                               logout();
                                               break;
                                       }

                                   }
                               }
                    );
            getUser();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so the constructor, and with it the bus subscription, runs once.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Clears first and then notifies, so listeners that read getUser see null.
     */
    public synchronized void logout() {
        clear();
        noticeUserInfoChanged();
    }

    public void clear() {
        try {
            userDao.delete(queryAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null on error.
     */
    private List<User> queryAll() {
        List<User> userList = null;
        try {
            userList = userDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return userList;
    }

    /**
     * Returns the first row or null. saveOrUpdate deletes older rows, so there is at most one.
     */
    public User getUser() {
        List<User> userList = getAll();
        if (userList != null && userList.size() > 0) {
            return userList.get(0);
        }
        return null;
    }

    /**
     * Starts as an empty list, so a failed query gives an empty list, not null.
     */
    List<User> getAll() {
        List<User> userList = new ArrayList<User>();
        try {
            userList = userDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return userList;
    }

    /**
     * Deletes every existing row before the upsert, so a user with a different id replaces the old
     * one. The 103 Notice is posted only if no exception occurs.
     */
    public void saveOrUpdate(User user) {
        try {
            List<User> userList = getAll();
            if (userList != null && userList.size() > 0) {
                for (User du : userList) {
                    userDao.delete(du);
                }
            }
            userDao.createOrUpdate(user);
            noticeUserInfoChanged();
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), true);
            e.printStackTrace();
        }
    }

    private void noticeUserInfoChanged() {
        Notice notice = new Notice();
        // 103: user info changed notice
        notice.type = 103;
        RxBus.getDefault().post(notice);
    }

    public boolean userIsLogin() {
        // Queries the user twice. Example: a stored user with an empty token counts as logged out.
        return getInstance().getUser() != null && !StringUtils.isEmpty(getInstance().getUser().getToken());
    }

    public String userToken() {
        User user = getInstance().getUser();
        // Returns an empty string when no user is stored.
        return user == null ? "" : user.getToken();
    }
}
