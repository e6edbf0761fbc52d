// Stand-in for the unserved TwinklingRefreshLayout library: the refresh / load-more callbacks.
package com.lcodecore.tkrefreshlayout;

/**
 * Callbacks of {@link TwinklingRefreshLayout}; both do nothing unless overridden.
 */
public abstract class RefreshListenerAdapter {
    /** A refresh started (pull-down or startRefresh). */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** A load-more started (pull-up at the bottom while enabled). */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
