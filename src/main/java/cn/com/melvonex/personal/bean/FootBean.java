/*
 * Footer entry for the help list: item type 3 matches TYPE_FOOT in HelpExpandableItemAdapter, and
 * isShow starts true.
 */
package cn.com.melvonex.personal.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FootBean extends SonBean implements MultiItemEntity {

    private boolean isShow=true;

    public FootBean(String content) {
        super(content);
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
