/*
 * Binds the rows of a channel-editing grid, where four view types share two layouts: header rows
 * get a title and subtitle, tile rows get the channel title. Only tiles of the user's own channels
 * react to a long press, which hands the tile's view holder to the drag listener. Every other tile
 * type is shown with a "+ " prefix.
 */
package cn.cylemex.livegz.ui.adapter;

import android.view.View;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.listener.OnChannelDragListener;
import cn.cylemex.livegz.model.Channel;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 频道编辑: the "mine" and "others" headers with their channel tiles. A long press on one of my
 * channels starts a drag through the listener.
 */
public class ChannelAdapter extends BaseMultiItemQuickAdapter<Channel> {

    /**
     * This is kept for the adapter's lifetime and is not checked for null, so a null listener only
     * fails when a tile is long-pressed.
     */
    private OnChannelDragListener onChannelDragListener;

    public ChannelAdapter(List<Channel> data, OnChannelDragListener onChannelDragListener) {
        super(data);
        this.onChannelDragListener = onChannelDragListener;
        // Both header types use the same title layout, and so do both tile types, so only the
        // switch in convert tells them apart.
        addItemType(Channel.TYPE_MY, R.layout.item_channel_title);
        addItemType(Channel.TYPE_OTHER, R.layout.item_channel_title);
        addItemType(Channel.TYPE_MY_CHANNEL, R.layout.item_channel);
        addItemType(Channel.TYPE_OTHER_CHANNEL, R.layout.item_channel);
    }

    @Override
    protected void convert(final BaseViewHolder helper, Channel channel) {
        switch (helper.getItemViewType()) {
            case Channel.TYPE_MY:
            case Channel.TYPE_OTHER:
                helper.setText(R.id.tv_channel_title, channel.title)
                        .setText(R.id.tv_channel_subtitle, channel.subTitle);
                break;
            case Channel.TYPE_MY_CHANNEL:
                helper.setText(R.id.tv_channel, channel.title);
                // The listener is set again on every bind and captures this bind's holder, so a
                // recycled view always reports its current position. Returning true marks the long
                // press as handled.
                helper.getView(R.id.tv_channel).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onChannelDragListener.onStarDrag(helper);
                        return true;
                    }
                });
                break;
            // This covers TYPE_OTHER_CHANNEL and any other type. For example, the title "News" is
            // shown as "+ News".
            default:
                helper.setText(R.id.tv_channel, "+ " + channel.title);
                break;
        }
    }
}
