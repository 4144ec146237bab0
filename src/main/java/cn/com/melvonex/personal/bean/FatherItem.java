package cn.com.melvonex.personal.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Question row of the help list, item type 2 (TYPE_FATHER); it expands into its SonBean rows.
 */
public class FatherItem extends AbstractExpandableItem<SonBean> implements MultiItemEntity {

    private String title;

    public FatherItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        // HelpExpandableItemAdapter.TYPE_FATHER
        return 2;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
