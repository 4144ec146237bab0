package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * Stands for BaseRecyclerViewAdapterHelper 2.x's {@code entity.IExpandable}: an item whose sub
 * items the adapter inserts below it on expand and removes on collapse.
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Depth of the item in its tree, 0 for a top item. */
    int getLevel();
}
