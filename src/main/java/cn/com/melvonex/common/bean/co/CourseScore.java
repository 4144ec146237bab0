/*
 * Combines a class average score, a group score breakdown and a personal score for one course.
 */
package cn.com.melvonex.common.bean.co;

import java.io.Serializable;

/**
 *@description: 课堂成绩Bean
 */
public class CourseScore implements Serializable {
    /**
     * The class average is kept as a String while personalScore is an int, so the average must be
     * parsed before any arithmetic.
     */
    private String avgClassScore;
    private GroupAndAverageScore groupAndAverageScore;
    private int personalScore;

    public void setAvgClassScore(String avgClassScore) {
        this.avgClassScore = avgClassScore;
    }
    public String getAvgClassScore() {
        return avgClassScore;
    }

    public void setGroupAndAverageScore(GroupAndAverageScore groupAndAverageScore) {
        this.groupAndAverageScore = groupAndAverageScore;
    }
    public GroupAndAverageScore getGroupAndAverageScore() {
        return groupAndAverageScore;
    }

    public void setPersonalScore(int personalScore) {
        this.personalScore = personalScore;
    }
    public int getPersonalScore() {
        return personalScore;
    }

}
