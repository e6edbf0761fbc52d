/*
 * Drag callbacks: one when a drag starts on a view holder, one for a move between two positions.
 */
package cn.cylemex.livegz.listener;

import com.chad.library.adapter.base.BaseViewHolder;

public interface OnChannelDragListener {
    void onStarDrag(BaseViewHolder viewHolder);

    void onItemMove(int starPos, int endPos);
}
