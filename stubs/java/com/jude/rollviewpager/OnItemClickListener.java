// Stand-in for the unserved RollViewPager library: the page tap callback.
package com.jude.rollviewpager;

/**
 * Called with the index of the tapped page.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
