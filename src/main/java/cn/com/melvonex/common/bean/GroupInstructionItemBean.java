/*
 * Holds one group's number as text plus a selection flag. Both are writable so that a grid can
 * mark the chosen group, and select starts false.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * One group cell of the group-instruction grid.
 */
public class GroupInstructionItemBean implements Serializable {

    private String groupNum;
    private boolean select;

    public String getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(String groupNum) {
        this.groupNum = groupNum;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
