// Stand-in for the unserved TwinklingRefreshLayout library: a pull-to-refresh / pull-to-load-more
// container around one scrollable child (a RecyclerView or ListView from XML).
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

/**
 * Wraps the list child. Dragging down past touch slop while the child is at its top, then
 * releasing, starts a refresh ({@code onRefresh}); dragging up at the bottom starts a load-more
 * ({@code onLoadMore}) while load-more is enabled. The header / footer progress views show until
 * {@link #finishRefreshing()} / {@link #finishLoadmore()}.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private final int mTouchSlop;
    private final View mFooter;
    private View mHeader;
    private View mChild;
    private RefreshListenerAdapter mListener;
    private boolean mEnableLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;
    /** 1 while a pull-down is detected, -1 for a pull-up, 0 otherwise. */
    private int mPull;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFooter = new ProgressLayout(context);
        addIndicator(mFooter, Gravity.BOTTOM);
        setHeaderView(new ProgressLayout(context));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                mChild = child;
            }
        }
    }

    /** Uses {@code header} as the progress view shown at the top while refreshing. */
    public void setHeaderView(View header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        addIndicator(header, Gravity.TOP);
        header.setVisibility(mRefreshing ? VISIBLE : GONE);
    }

    /** No effect: this stand-in has no over-scroll header effect to turn off. */
    public void setOverScrollRefreshShow(boolean show) {
    }

    /** While false, a pull-up does not call onLoadMore. */
    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    /**
     * Shows the header and posts the {@code onRefresh} call; the listener set when the posted call
     * runs is used.
     */
    public void startRefresh() {
        showRefreshing();
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRefresh(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    /** Ends the refresh state; harmless when idle. */
    public void finishRefreshing() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    /** Ends the load-more state; harmless when idle. */
    public void finishLoadmore() {
        mLoadingMore = false;
        mFooter.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackPull(ev);
        return true;
    }

    /** Follows one gesture; returns true once a pull is detected and fires it on release. */
    private boolean trackPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0 && mChild != null && !mRefreshing && !mLoadingMore) {
                    float dy = ev.getY() - mDownY;
                    if (dy > mTouchSlop && !mChild.canScrollVertically(-1)) {
                        mPull = 1;
                    } else if (dy < -mTouchSlop && mEnableLoadmore && !mChild.canScrollVertically(1)) {
                        mPull = -1;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPull > 0) {
                    showRefreshing();
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (mPull < 0) {
                    mLoadingMore = true;
                    mFooter.setVisibility(VISIBLE);
                    mFooter.bringToFront();
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                }
                mPull = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                mPull = 0;
                break;
        }
        return mPull != 0;
    }

    private void showRefreshing() {
        mRefreshing = true;
        mHeader.setVisibility(VISIBLE);
        mHeader.bringToFront();
    }

    private void addIndicator(View view, int gravity) {
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, height, gravity));
        view.setVisibility(GONE);
    }
}
