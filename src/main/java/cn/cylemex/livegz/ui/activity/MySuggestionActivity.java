/*
 * Builds two MySuggestionFragment pages, one for each title, hands them and the titles to
 * TitlePagerAdapter, then links the tab strip to the pager. Each page carries the FOLLOW flag in
 * its arguments: false for index 0 (own complaints) and true for index 1 (followed ones).
 */
package cn.cylemex.livegz.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseActivity;
import cn.cylemex.livegz.base.fragment.BaseFragment;
import cn.cylemex.livegz.ui.adapter.TitlePagerAdapter;
import cn.cylemex.livegz.ui.fragment.MySuggestionFragment;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.thejoyrun.router.RouterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投诉: the user's own complaints and the followed ones, one tab each.
 */
@RouterActivity("mySuggestion")
public class MySuggestionActivity extends BaseActivity {

    @BindView(R.id.stl_main)
    SmartTabLayout stl_main;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private String[] titles = new String[]{"我的投诉", "我的关注"};

    @Override
    protected void loadViewLayout() {
        // Uses the record list layout, which holds the stl_main and view_pager ids bound above.
        setContentView(R.layout.activity_record_list);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        List<BaseFragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            MySuggestionFragment fragment = new MySuggestionFragment();
            Bundle bundle = new Bundle();
            // The flag depends only on the index, so the order of titles must match: a third title
            // would get another non-follow page.
            bundle.putBoolean(MySuggestionFragment.FOLLOW, i == 1);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        viewPager.setAdapter(new TitlePagerAdapter(getSupportFragmentManager(), fragments, titles));
        stl_main.setViewPager(viewPager);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected String gogTitle() {
        return "我的投诉";
    }
}
