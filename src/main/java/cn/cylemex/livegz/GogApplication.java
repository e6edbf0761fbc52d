package cn.cylemex.livegz;

import android.app.Application;

import cn.cylemex.livegz.model.AudioNews;
import cn.cylemex.livegz.model.Category;
import cn.cylemex.livegz.model.KeyWords;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.model.PayBannerAd;
import cn.cylemex.livegz.model.PaymentCategory;
import cn.cylemex.livegz.model.PaymentItem;
import cn.cylemex.livegz.model.User;
import cn.fenrator.dcb.common.db.DatabaseHelper;
import cn.fenrator.dcb.common.utils.ToastUtils;

import com.thejoyrun.router.Router;

import dcb.fenrator.cn.statisticsanalyze.StatisticsAnalyzeAgent;

/**
 * Application entry: keeps the instance for code without a Context and sets up toasts, the
 * database, the router scheme and analytics.
 */
public class GogApplication extends Application {

    private static GogApplication instance;

    /**
     * Set in onCreate, so null before the application has been created.
     */
    public static GogApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtils.init(this);
        DatabaseHelper.init(this, "livegz.db", 1, News.class, Category.class, KeyWords.class,
                AudioNews.class, PaymentCategory.class, PaymentItem.class, PayBannerAd.class, User.class);
        // Every in-app route is "livegz://<name>".
        Router.init("livegz");
        StatisticsAnalyzeAgent.setDebugMode(this, BuildConfig.DEBUG);
    }
}
