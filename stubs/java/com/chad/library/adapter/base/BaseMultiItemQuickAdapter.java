// Stand-in for the unserved BaseRecyclerViewAdapterHelper library: an adapter whose rows pick
// their layout from the entity's own item type.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Each data row's view type is its entity's {@link MultiItemEntity#getItemType()} value, and the
 * row is inflated from the layout registered for that type with {@link #addItemType}.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity> extends BaseQuickAdapter<T> {
    private final SparseIntArray mLayouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    /** Registers the row layout for item type {@code type}. */
    protected void addItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    @Override
    protected int getDataViewType(int dataPosition) {
        return mData.get(dataPosition).getItemType();
    }

    @Override
    protected View createRowView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(mLayouts.get(viewType), parent, false);
    }
}
