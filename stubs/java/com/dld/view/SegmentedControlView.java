// Stand-in for the unserved SegmentedControlView library: a row of tappable, mutually exclusive
// segments.
package com.dld.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Shows one segment per item in a horizontal row, each as wide as the widest label. The selected
 * segment (the first one initially) is filled with the theme's primary colour; tapping a segment
 * selects it and reports it to the listener.
 */
public class SegmentedControlView extends LinearLayout {
    private final int mColor;
    private OnSegItemClickListener mListener;

    public SegmentedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary});
        mColor = a.getColor(0, Color.BLUE);
        a.recycle();
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(dp(1), mColor);
        setBackground(frame);
    }

    /** Adds one segment per item, in order. */
    public void addItems(List<SegmentedControlItem> items) {
        for (final SegmentedControlItem item : items) {
            final int position = getChildCount();
            TextView segment = new TextView(getContext());
            segment.setText(item.getName());
            segment.setGravity(Gravity.CENTER);
            segment.setPadding(dp(12), dp(6), dp(12), dp(6));
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (mListener != null) {
                        mListener.onItemClick(item, position);
                    }
                }
            });
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Each segment is as wide as the widest label, so every label shows whole.
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(0, 0);
            widest = Math.max(widest, getChildAt(i).getMeasuredWidth());
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getLayoutParams().width = widest;
        }
        select(0);
    }

    public void setOnSegItemClickListener(OnSegItemClickListener listener) {
        mListener = listener;
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            boolean selected = i == position;
            segment.setSelected(selected);
            segment.setBackgroundColor(selected ? mColor : Color.TRANSPARENT);
            segment.setTextColor(selected ? Color.WHITE : mColor);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** Segment tap callback. */
    public interface OnSegItemClickListener {
        /** {@code position} is the 0-based segment index. */
        void onItemClick(SegmentedControlItem item, int position);
    }
}
