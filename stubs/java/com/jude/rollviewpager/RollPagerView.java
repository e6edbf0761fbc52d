// Stand-in for the unserved RollViewPager library: a banner pager with page dots and page taps.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

/**
 * A {@link ViewPager} filling this view, with an optional dot hint along the bottom. It does not
 * roll automatically. A tap on a page reports the current page index.
 */
public class RollPagerView extends FrameLayout {
    private final ViewPager mViewPager;
    private final GestureDetector mTapDetector;
    private ColorPointHintView mHintView;
    private OnItemClickListener mItemClickListener;

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateHint();
            }
        });
        mTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mItemClickListener != null && mViewPager.getAdapter() != null
                        && mViewPager.getAdapter().getCount() > 0) {
                    mItemClickListener.onItemClick(mViewPager.getCurrentItem());
                }
                return false;
            }
        });
    }

    /** Shows {@code hintView} at the bottom, replacing any earlier one. */
    public void setHintView(ColorPointHintView hintView) {
        if (mHintView != null) {
            removeView(mHintView);
        }
        mHintView = hintView;
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = margin;
        addView(hintView, lp);
        updateHint();
    }

    /** Sets the inner pager's adapter (the same object, not a wrapper). */
    public void setAdapter(StaticPagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                updateHint();
            }
        });
        updateHint();
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /** A page tap calls {@code listener.onItemClick(page index)}. */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mTapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void updateHint() {
        if (mHintView != null && mViewPager.getAdapter() != null) {
            mHintView.setCurrent(mViewPager.getAdapter().getCount(), mViewPager.getCurrentItem());
        }
    }
}
