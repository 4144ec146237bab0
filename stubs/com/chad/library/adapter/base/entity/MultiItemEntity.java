package com.chad.library.adapter.base.entity;

/**
 * Stands for BaseRecyclerViewAdapterHelper 2.x's {@code entity.MultiItemEntity}: an item of a
 * {@code BaseMultiItemQuickAdapter}, whose type picks the row layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
