/*
 * Barrage list row that holds one message text and reports view type 2 to the multi-type adapter.
 */
package cn.com.melvonex.classrelate.barrage.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Content row of the barrage list.
 */
public class BarrageContentItem implements MultiItemEntity {

    private String content;

    public BarrageContentItem(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int getItemType() {
        // MyBarrageAdapter.TYPE_CONTENT
        return 2;
    }
}
