/*
 * Pairs an int grouping flag with a list of group score items, and stores both as given.
 */
package cn.com.melvonex.common.bean.co;

import java.io.Serializable;
import java.util.List;

/**
 *@description: 小组/个人成绩
 */
public class GroupAndAverageScore implements Serializable {
    private int isInGroup; // 是否分组
    private List<GroupScoreItemBean> groupScoreList;

    // 是否分组，这个属性用于标记是否分组
    public void setIsInGroup(int isInGroup) {
        this.isInGroup = isInGroup;
    }
    public int getIsInGroup() {
        return isInGroup;
    }

    /**
     * The list field groupScoreList is exposed as the groupScore property. Accessor-based tools
     * use groupScore, while Java serialization uses groupScoreList.
     */
    public List<GroupScoreItemBean> getGroupScore() {
        return groupScoreList;
    }
    public void setGroupScore(List<GroupScoreItemBean> groupScore) {
        this.groupScoreList = groupScore;
    }
}
