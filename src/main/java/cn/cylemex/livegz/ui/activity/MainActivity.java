package cn.cylemex.livegz.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseActivity;
import cn.cylemex.livegz.base.fragment.BaseFragment;
import cn.cylemex.livegz.db.CheckUpdateManager;
import cn.cylemex.livegz.ui.adapter.TitlePagerAdapter;
import cn.cylemex.livegz.ui.fragment.HomeFragment;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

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
    private String[] titles = new String[]{"新闻"};

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        fragments.add(new HomeFragment());
        // The pager adapter tags each page, which BaseFragment requires.
        vpMain.setAdapter(new TitlePagerAdapter(getSupportFragmentManager(), fragments, titles));
        stlMain.setViewPager(vpMain);
        CheckUpdateManager.checkUpdate(this, false);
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
    public void onBackPressed() {
        // A page returns false when it used the key itself, e.g. a video leaving full screen.
        if (fragments.get(vpMain.getCurrentItem()).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
