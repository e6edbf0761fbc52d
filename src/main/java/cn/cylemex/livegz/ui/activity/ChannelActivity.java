/*
 * Builds one flat list from the two Category lists in the Intent: a header for my channels, my
 * channels, a header for others, then the other channels. A four-column grid shows the headers
 * full width and each channel as one cell. The adapter starts drags through onStarDrag and
 * onItemMove reorders the list, while a tap moves a channel across the other header. finish()
 * collects my channels in list order and saves them through CategoryManager.
 */
package cn.cylemex.livegz.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseActivity;
import cn.cylemex.livegz.db.CategoryManager;
import cn.cylemex.livegz.listener.OnChannelDragListener;
import cn.cylemex.livegz.model.Category;
import cn.cylemex.livegz.model.Channel;
import cn.cylemex.livegz.ui.adapter.ChannelAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道编辑: a tap moves a channel between mine and others, a long press drags one of mine to a
 * new place. Leaving the screen saves my channels and returns result code 111 to the home tab.
 */
public class ChannelActivity extends BaseActivity implements OnChannelDragListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Holds headers and channels in display order; the index of the TYPE_OTHER header splits my
     * channels (before it) from the others (after it).
     */
    private List<Channel> mDatas = new ArrayList<>();
    private ChannelAdapter mAdapter;
    private ItemTouchHelper itemTouchHelper;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_channel);
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Both extras are required, because the loops below iterate them without a null check.
        List<Category> cateList = (List<Category>) getIntent().getSerializableExtra("cateList");
        List<Category> unCateList = (List<Category>) getIntent().getSerializableExtra("unCateList");
        mDatas.add(new Channel(Channel.TYPE_MY, "我的频道", "长按拖动排序"));
        for (Category category : cateList) {
            mDatas.add(new Channel(Channel.TYPE_MY_CHANNEL, category));
        }
        mDatas.add(new Channel(Channel.TYPE_OTHER, "频道推荐", "点击添加频道"));
        for (Category category : unCateList) {
            mDatas.add(new Channel(Channel.TYPE_OTHER_CHANNEL, category));
        }
        mAdapter = new ChannelAdapter(mDatas, this);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mAdapter.getItemViewType(position);
                // Headers take all 4 spans of a row and each channel takes 1, so four channels fit
                // in a row.
                return type == Channel.TYPE_MY || type == Channel.TYPE_OTHER ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Drag is allowed in all four directions; the swipe flags are 0, so swiping is
                // off.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Only my channels change places among themselves.
                if (target.getItemViewType() != Channel.TYPE_MY_CHANNEL) {
                    return false;
                }
                onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    protected void setListener() {
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Channel channel = mDatas.get(position);
                int otherHeader = 0;
                // Always finds the header, because processLogic adds it and taps never remove a
                // header.
                while (mDatas.get(otherHeader).getItemType() != Channel.TYPE_OTHER) {
                    otherHeader++;
                }
                // Inserting at the old header index puts a removed channel of mine first under
                // the header, and a removed other channel last among mine.
                if (channel.getItemType() == Channel.TYPE_MY_CHANNEL) {
                    // For example, with the header at 4 and a tap on mine at 2: after the removal
                    // the header sits at 3, so the new other channel lands at 4, just below it.
                    mDatas.remove(position);
                    mDatas.add(otherHeader, new Channel(Channel.TYPE_OTHER_CHANNEL, channel.category));
                } else if (channel.getItemType() == Channel.TYPE_OTHER_CHANNEL) {
                    mDatas.remove(position);
                    mDatas.add(otherHeader, new Channel(Channel.TYPE_MY_CHANNEL, channel.category));
                }
                // Refreshes the whole list, because one removal and one insertion shift many
                // positions at once.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected String gogTitle() {
        return "频道管理";
    }

    @Override
    protected void refreshData() {

    }

    @Override
    public void onStarDrag(BaseViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onItemMove(int starPos, int endPos) {
        // Removing first shifts later items down, then inserting at endPos puts the item there;
        // moving 1 to 3 in [H,a,b,c] gives [H,b,c,a].
        mDatas.add(endPos, mDatas.remove(starPos));
        mAdapter.notifyItemMoved(starPos, endPos);
    }

    @Override
    public void finish() {
        // The order of my channels in the list becomes the saved order; headers and other channels
        // are skipped.
        List<Category> myCategory = new ArrayList<>();
        for (Channel channel : mDatas) {
            if (channel.getItemType() == Channel.TYPE_MY_CHANNEL) {
                myCategory.add(channel.category);
            }
        }
        CategoryManager.getInstance().saveOrUpdate(myCategory);
        // Every exit reports 111, whether or not anything changed.
        setResult(111);
        super.finish();
    }
}
