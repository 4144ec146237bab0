package cn.com.melvonex.personal.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Answer row of the help list, item type 1 (TYPE_SON).
 */
public class SonBean implements MultiItemEntity {

    private String content;

    public SonBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int getItemType() {
        // HelpExpandableItemAdapter.TYPE_SON
        return 1;
    }
}
