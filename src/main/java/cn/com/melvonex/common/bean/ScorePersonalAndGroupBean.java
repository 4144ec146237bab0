/*
 * Pairs a list of group scores with the personal score, which is kept as a String rather than a
 * number. The list is returned as the stored reference and is null until it is set.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;
import java.util.List;

public class ScorePersonalAndGroupBean implements Serializable {

    private List<GroupScoreListBean> groupScoreList;
    private String personalScore;

    public List<GroupScoreListBean> getGroupScoreList() {
        return groupScoreList;
    }

    public void setGroupScoreList(List<GroupScoreListBean> groupScoreList) {
        this.groupScoreList = groupScoreList;
    }

    public String getPersonalScore() {
        return personalScore;
    }

    public void setPersonalScore(String personalScore) {
        this.personalScore = personalScore;
    }


}
