/*
 * The top-level node of an expandable, multi-type list for BaseQuickAdapter. It carries a name, a
 * sort number, a list of ClassTalkChildrenBean children and a list of handout entries.
 */
package cn.com.melvonex.classrelate.study.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ClassTalkBean extends AbstractExpandableItem<ClassTalkChildrenBean> implements MultiItemEntity {
    private String name;
    private int sortNumber;
    /**
     * Kept apart from the subitem list held by AbstractExpandableItem, so setting this field does
     * not give the node expandable children.
     */
    private List<ClassTalkChildrenBean> children;
    private List<HandoutDTOListBean> handoutDTOList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public List<ClassTalkChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ClassTalkChildrenBean> children) {
        this.children = children;
    }

    public List<HandoutDTOListBean> getHandoutDTOList() {
        return handoutDTOList;
    }

    public void setHandoutDTOList(List<HandoutDTOListBean> handoutDTOList) {
        this.handoutDTOList = handoutDTOList;
    }

    @Override
    public int getItemType() {
        // Item type 2 marks this node, while ClassTalkChildrenBean reports 1, so an adapter can
        // choose a layout for each type.
        return 2;
    }

    @Override
    public int getLevel() {
        // Level 0 is the same value that ClassTalkChildrenBean returns.
        return 0;
    }
}
