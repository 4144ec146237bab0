/*
 * Describes one in-class test or quick-answer entry in a list: its ids and name, the number of
 * submissions, a numeric correct rate and a text form of it, a source code, a score and whether
 * the score is shown. Several accessors use the sample JSON key names instead of their field
 * names.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

public class InClassQuziListBean implements Serializable {
    //"correctRate": 0,//正确率
    // "id": "61365F8097484FF585AB97B043E14BE3",
    // "name": "测验", //测验/抢答名称
    // "submited": 1  //测验提交人数
    private double correctRate;
    private String id;
    /**
     * This field is accessed as getName and setName, matching the name key in the sample.
     */
    private String courseTestName;
    /**
     * This field is accessed as getSubmited and setSubmited.
     */
    private int submitedNum;
    private String courseListTestId;
    //课前签到 标识  1 是iclick课前签到   2是班级空间 课前签到
    private int questionSource;
    private String score;
    //是否显示分数  1显示分数  0不显示分数
    private int scoreStatus;

    /**
     * The text form of the correct rate, reached only through getCorrectRateStr and
     * setCorrectRateStr. Nothing here keeps it in step with the double correctRate, so setting one
     * leaves the other unchanged.
     */
    private String correctRatePercent;

    public String getCorrectRateStr() {
        return correctRatePercent;
    }

    public void setCorrectRateStr(String correctRateStr) {
        this.correctRatePercent = correctRateStr;
    }

    public double getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(double correctRate) {
        this.correctRate = correctRate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return courseTestName;
    }

    public void setName(String name) {
        this.courseTestName = name;
    }

    public int getSubmited() {
        return submitedNum;
    }

    public void setSubmited(int submited) {
        this.submitedNum = submited;
    }

    public String getCourseListTestId() {
        return courseListTestId;
    }

    public void setCourseListTestId(String courseListTestId) {
        this.courseListTestId = courseListTestId;
    }

    public int getScoreStatus() {
        return scoreStatus;
    }

    public void setScoreStatus(int scoreStatus) {
        this.scoreStatus = scoreStatus;
    }

    public String getScore() {
        return score;
    }

    public int getQuestionSource() {
        return questionSource;
    }

    public void setQuestionSource(int questionSource) {
        this.questionSource = questionSource;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
