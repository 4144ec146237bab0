package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/**
 * Stands for BaseRecyclerViewAdapterHelper 2.x's {@code entity.SectionEntity}: an item of a
 * {@code BaseSectionQuickAdapter}, either a section header (isHeader, with its header text) or a
 * plain row.
 */
public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }
}
