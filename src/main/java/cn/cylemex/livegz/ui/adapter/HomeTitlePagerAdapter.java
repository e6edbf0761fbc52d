package cn.cylemex.livegz.ui.adapter;

import android.support.v4.app.FragmentManager;

import cn.cylemex.livegz.base.fragment.BaseFragment;

import java.util.List;

/**
 * Home tabs. HomeFragment builds a new adapter whenever the categories change, on the same pager
 * and child FragmentManager. FragmentPagerAdapter finds pages it added before by a tag made from
 * getItemId, so the id is taken from the tab's title and position instead of the position alone:
 * a tab that stays put keeps its page, a changed tab gets the new page.
 */
public class HomeTitlePagerAdapter extends TitlePagerAdapter {

    public HomeTitlePagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
        super(fm, fragments, titles);
    }

    @Override
    public long getItemId(int position) {
        return titles[position].hashCode() * 31L + position;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
