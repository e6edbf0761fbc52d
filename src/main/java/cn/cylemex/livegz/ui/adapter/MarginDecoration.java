/*
 * Gives every RecyclerView item the same density-scaled margin on all four sides; neighbouring
 * margins add up, so the gap between two cells is twice the gap at the edge.
 */
package cn.cylemex.livegz.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An equal margin (4dp) around every item, so grid cells are 8dp apart.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private static final int MARGIN_DP = 4;

    private final int margin;

    public MarginDecoration(Context context) {
        // This is computed once, here: at density 1.5 it is 4 × 1.5 = 6 px, and at density 3 it is
        // 12 px.
        margin = Math.round(MARGIN_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}
