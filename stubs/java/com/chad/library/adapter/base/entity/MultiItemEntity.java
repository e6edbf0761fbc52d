package com.chad.library.adapter.base.entity;

/**
 * Stand-in for the adapter helper library's multi-item entity: a row that names its own view type,
 * read by BaseMultiItemQuickAdapter to pick the row layout.
 */
public class MultiItemEntity {
    protected int itemType;

    public int getItemType() {
        return itemType;
    }
}
