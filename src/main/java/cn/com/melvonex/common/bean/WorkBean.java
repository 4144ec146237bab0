/*
 * Holds one homework record: ids for the homework, its task, the class and the teacher, the
 * teacher's name and the homework name. It also holds end and update times and the total score as
 * strings, plus int codes for type, overtime, score publication, submission and teacher deletion.
 * Only getters and setters exist, so codes and date text are returned exactly as set, and unset
 * strings read as null.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

public class WorkBean implements Serializable {

    /**
     * Times are kept as plain strings, so any parsing, formatting or comparison has to happen
     * outside this class.
     */
    private String endTimeStr;
    private String homeworkId;
    private String homeworkName;
    private String homeworkTaskId;
    /**
     * homeworkType and the status fields below are ints rather than booleans or enums; an unset
     * one reads as 0.
     */
    private int homeworkType;
    /**
     * isOvertime, isPublishScoreStatus, submitStatus and teachDel carry codes whose meaning is set
     * by the code that fills them; nothing here checks their range.
     */
    private int isOvertime;
    private int isPublishScoreStatus;
    private int submitStatus;
    private String teachClassId;
    private int teachDel;
    private String teacherId;
    private String teacherName;
    /**
     * A String, not a number, so no numeric check or rounding happens here.
     */
    private String totalScore;
    private String updateTime;

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getHomeworkTaskId() {
        return homeworkTaskId;
    }

    public void setHomeworkTaskId(String homeworkTaskId) {
        this.homeworkTaskId = homeworkTaskId;
    }

    public int getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }

    public int getIsOvertime() {
        return isOvertime;
    }

    public void setIsOvertime(int isOvertime) {
        this.isOvertime = isOvertime;
    }

    public int getIsPublishScoreStatus() {
        return isPublishScoreStatus;
    }

    public void setIsPublishScoreStatus(int isPublishScoreStatus) {
        this.isPublishScoreStatus = isPublishScoreStatus;
    }

    public int getSubmitStatus() {
        return submitStatus;
    }

    public void setSubmitStatus(int submitStatus) {
        this.submitStatus = submitStatus;
    }

    public String getTeachClassId() {
        return teachClassId;
    }

    public void setTeachClassId(String teachClassId) {
        this.teachClassId = teachClassId;
    }

    public int getTeachDel() {
        return teachDel;
    }

    public void setTeachDel(int teachDel) {
        this.teachDel = teachDel;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getHomeworkName() {
        return homeworkName;
    }

    public void setHomeworkName(String homeworkName) {
        this.homeworkName = homeworkName;
    }
}
