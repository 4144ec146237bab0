/*
 * The second node type of the same expandable list. It holds a name, a parent id, a single handout
 * entry and a list of handouts, and it can itself expand into HandoutDTOListBean subitems through
 * AbstractExpandableItem.
 */
package cn.com.melvonex.classrelate.study.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ClassTalkChildrenBean extends AbstractExpandableItem<HandoutDTOListBean> implements MultiItemEntity {
    /**
     * A single handout held separately from handoutDTOList; nothing in this class keeps the two in
     * step.
     */
    private HandoutDTOListBean handoutDTOListBean;
    private String name;
    private String parentId;
    private List<HandoutDTOListBean> handoutDTOList;

    public HandoutDTOListBean getHandoutDTOListBean() {
        return handoutDTOListBean;
    }

    public void setHandoutDTOListBean(HandoutDTOListBean handoutDTOListBean) {
        this.handoutDTOListBean = handoutDTOListBean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<HandoutDTOListBean> getHandoutDTOList() {
        return handoutDTOList;
    }

    public void setHandoutDTOList(List<HandoutDTOListBean> handoutDTOList) {
        this.handoutDTOList = handoutDTOList;
    }

    @Override
    public int getItemType() {
        // Item type 1 lets an adapter tell this node apart from ClassTalkBean, which reports 2.
        return 1;
    }

    @Override
    public int getLevel() {
        // Level 0, the same value that ClassTalkBean returns.
        return 0;
    }
}
