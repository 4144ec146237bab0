/*
 * Describes one row of a question list: the course list and group it belongs to, the course test
 * id and name, a display tip for when it was created, and several integer codes. It is a plain
 * Serializable holder whose getters and setters copy values without checks, plus a toString that
 * prints all twelve fields.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

public class MainQuestionListItemBean implements Serializable {

    /**
     * courseListGroupGid : 7a6901ec1f5d4b0cb1a7542876613e38
     * courseListGroupId : 1
     * courseListId : 1001
     * courseListName : 3445555
     * courseTestId : 581
     * courseTestName : 56544
     * createTimeTip : 3天前
     * id : 2
     * state : 2
     * status : 0
     * type : 1
     */

    private String courseListGroupGid;
    /**
     * Kept as a String, although courseListId beside it is an int, so the two ids can't be
     * compared as numbers without converting one of them.
     */
    private String courseListGroupId;
    private int courseListId;
    private String courseListName;
    private int courseTestId;
    private String courseTestName;
    /**
     * Holds ready-made display text rather than a timestamp, so it can't be sorted or recomputed
     * here.
     */
    private String createTimeTip;
    private int id;
    /**
     * state and status are separate int codes, and neither setter changes the other field.
     */
    private int state;
    private int status;
    /**
     * Only 1 and 0 are described, but setType stores any int as is.
     */
    private int type;//1是测试，0是考试
    /**
     * Not in the sample above, and as an int it reads 0 when never set.
     */
    private int questionType;

    public String getCourseListGroupGid() {
        return courseListGroupGid;
    }

    public void setCourseListGroupGid(String courseListGroupGid) {
        this.courseListGroupGid = courseListGroupGid;
    }

    public String getCourseListGroupId() {
        return courseListGroupId;
    }

    public void setCourseListGroupId(String courseListGroupId) {
        this.courseListGroupId = courseListGroupId;
    }

    public int getCourseListId() {
        return courseListId;
    }

    public void setCourseListId(int courseListId) {
        this.courseListId = courseListId;
    }

    public String getCourseListName() {
        return courseListName;
    }

    public void setCourseListName(String courseListName) {
        this.courseListName = courseListName;
    }

    public int getCourseTestId() {
        return courseTestId;
    }

    public void setCourseTestId(int courseTestId) {
        this.courseTestId = courseTestId;
    }

    public String getCourseTestName() {
        return courseTestName;
    }

    public void setCourseTestName(String courseTestName) {
        this.courseTestName = courseTestName;
    }

    public String getCreateTimeTip() {
        return createTimeTip;
    }

    public void setCreateTimeTip(String createTimeTip) {
        this.createTimeTip = createTimeTip;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, quoting the string fields, so a null one shows
        // as 'null'.
        return "MainQuestionListItemBean{" +
                "courseListGroupGid='" + courseListGroupGid + '\'' +
                ", courseListGroupId='" + courseListGroupId + '\'' +
                ", courseListId=" + courseListId +
                ", courseListName='" + courseListName + '\'' +
                ", courseTestId=" + courseTestId +
                ", courseTestName='" + courseTestName + '\'' +
                ", createTimeTip='" + createTimeTip + '\'' +
                ", id=" + id +
                ", state=" + state +
                ", status=" + status +
                ", type=" + type +
                ", questionType=" + questionType +
                '}';
    }
}
