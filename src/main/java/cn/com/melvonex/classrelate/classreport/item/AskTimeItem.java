package cn.com.melvonex.classrelate.classreport.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Time row of the my-questions list.
 */
public class AskTimeItem implements MultiItemEntity {

    private String time;

    public AskTimeItem(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int getItemType() {
        // MyAskAdapter.TYPE_TIME
        return 1;
    }
}
