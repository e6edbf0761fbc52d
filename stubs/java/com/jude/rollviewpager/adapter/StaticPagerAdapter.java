// Stand-in for the unserved RollViewPager library: a pager adapter whose pages come from getView.
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds each page with {@link #getView} for positions in [0, getCount()). Pages are rebuilt
 * after notifyDataSetChanged().
 */
public abstract class StaticPagerAdapter extends PagerAdapter {
    /** Creates the page view for {@code position}. */
    public abstract View getView(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
