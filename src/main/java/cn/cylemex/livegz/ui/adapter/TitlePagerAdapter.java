package cn.cylemex.livegz.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.cylemex.livegz.base.fragment.BaseFragment;

import java.util.List;

/**
 * Fixed pages with titles. A FragmentPagerAdapter, so every page is added with a tag, which
 * BaseFragment requires.
 */
public class TitlePagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments;
    protected final String[] titles;

    /**
     * titles is parallel to fragments.
     */
    public TitlePagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
