/*
 * Mutable score record of one group: a name, an integer group score and an average kept as text,
 * each with a plain getter and setter.
 */
package cn.com.melvonex.common.bean.co;

import java.io.Serializable;

/**
 * Score of one group; groupScore -1 and averageGroupScore "-" mean no group.
 */
public class GroupScoreItemBean implements Serializable {

    private String groupName;
    /**
     * Stored as text and returned unparsed, so numeric use needs parsing and must expect the "-"
     * marker.
     */
    private String averageGroupScore;
    /**
     * A plain int whose setter does no range check, so any value, including the -1 marker, is
     * stored as given.
     */
    private int groupScore;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAverageGroupScore() {
        return averageGroupScore;
    }

    public void setAverageGroupScore(String averageGroupScore) {
        this.averageGroupScore = averageGroupScore;
    }

    public int getGroupScore() {
        return groupScore;
    }

    public void setGroupScore(int groupScore) {
        this.groupScore = groupScore;
    }
}
