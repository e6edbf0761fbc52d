package cn.cylemex.livegz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseActivity;
import cn.cylemex.livegz.base.fragment.BaseFragment;
import cn.cylemex.livegz.db.CheckUpdateManager;
import cn.cylemex.livegz.model.ShareEvent;
import cn.cylemex.livegz.ui.adapter.TitlePagerAdapter;
import cn.cylemex.livegz.ui.fragment.AudioListFragment;
import cn.cylemex.livegz.ui.fragment.BianMinFragment;
import cn.cylemex.livegz.ui.fragment.ComplainFragment;
import cn.cylemex.livegz.ui.fragment.HomeFragment;
import cn.cylemex.livegz.ui.fragment.ImageListFragment;
import cn.cylemex.livegz.ui.fragment.MeFragment;
import cn.cylemex.livegz.ui.fragment.VideoListFragment;
import cn.cylemex.livegz.utils.MyWbShareCallback;
import cn.cylemex.livegz.utils.ShareUtil;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: the top-level screens in a pager, with their tab strip below it.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.vp_main)
    ViewPager vpMain;
    @BindView(R.id.stl_main)
    SmartTabLayout stlMain;

    /**
     * Parallel to titles: fragments.get(i) is the page titled titles[i].
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private String[] titles = new String[]{"新闻", "视频", "图片", "咕播", "问政", "便民", "我的"};
    private WbShareHandler shareHandler;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void bindViews() {
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        // The video and photo rows post their Weibo shares here; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        fragments.add(new HomeFragment());
        fragments.add(withData(new VideoListFragment(), "video"));
        fragments.add(withData(new ImageListFragment(), "image"));
        fragments.add(new AudioListFragment());
        fragments.add(new ComplainFragment());
        fragments.add(new BianMinFragment());
        fragments.add(new MeFragment());
        // The pager adapter tags each page, which BaseFragment requires.
        vpMain.setAdapter(new TitlePagerAdapter(getSupportFragmentManager(), fragments, titles));
        stlMain.setViewPager(vpMain);
        CheckUpdateManager.checkUpdate(this, false);
    }

    /**
     * The video and photo lists read a "data" argument.
     */
    private static BaseFragment withData(BaseFragment fragment, String data) {
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String gogTitle() {
        return "";
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareHandler.doResultIntent(intent, new MyWbShareCallback(this));
    }

    /**
     * The video and photo rows post their Weibo shares here.
     */
    @Subscribe
    public void onShareEvent(ShareEvent event) {
        ShareUtil.shareToWeibo(this, shareHandler, event.getNews());
    }

    @Override
    public void onBackPressed() {
        // A page returns false when it used the key itself, e.g. a video leaving full screen.
        if (fragments.get(vpMain.getCurrentItem()).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
