/*
 * Holds one group's name and score for a score list. The accessors are named getGroupName and
 * getGroupScore, while the fields keep the groupTeam prefix from the sample JSON. The score is
 * stored as a String even though the sample shows a number.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

public class GroupScoreListBean implements Serializable {
    /**
     * "groupTeamName":"组别1",
     * "groupTeamScore":100
     */
    private String groupTeamName;  //小组名称
    private String groupTeamScore;     //小组分数

    public String getGroupName() {
        return groupTeamName;
    }

    public void setGroupName(String groupName) {
        this.groupTeamName = groupName;
    }

    public String getGroupScore() {
        return groupTeamScore;
    }

    public void setGroupScore(String groupScore) {
        this.groupTeamScore = groupScore;
    }
}
