/*
 * Barrage list row that holds one time label and reports view type 1 to the multi-type adapter.
 */
package cn.com.melvonex.classrelate.barrage.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Time row of the barrage list.
 */
public class BarrageTimeItem implements MultiItemEntity {

    private String time;

    public BarrageTimeItem(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int getItemType() {
        // MyBarrageAdapter.TYPE_TIME
        return 1;
    }
}
