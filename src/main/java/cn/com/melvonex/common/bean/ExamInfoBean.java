/*
 * Summarises an exam: the question count, a list of Overview entries, a score status code and the
 * total score as text. The sample shows each Overview entry with a subject name and total and
 * completed counts. Unlike the beans beside it, this class does not implement Serializable, so it
 * cannot be passed as is where a Serializable is required.
 */
package cn.com.melvonex.common.bean;

import java.util.List;

public class ExamInfoBean {

    /**
     * total : 4
     * overview : [{"subject_name":"简答题","total":2,"completed":0},{"subject_name":"论述题","total":1,"completed":0},{"subject_name":"音频题","total":1,"completed":0}]
     */

    private int total;//考试问题总数
    private List<Overview> overview;
    private int scoreStatus;//成绩 状态 0 未答完  1已提交但未出成绩 2 已出成绩
    private String totalScore;//总成绩

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setScoreStatus(int scoreStatus) {
        this.scoreStatus = scoreStatus;
    }

    public int getScoreStatus() {
        return scoreStatus;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public void setOverview(List<Overview> overview) {
        this.overview = overview;
    }

    public List<Overview> getOverview() {
        return overview;
    }


}
