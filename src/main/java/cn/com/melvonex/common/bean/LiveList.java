/*
 * Describes one live session entry. It holds ids for the class hour, classroom, live and recording
 * log, the course code and name, a cover, the teacher name, a live status code and two date
 * strings. The three constants give the status values, and a new instance has liveStatus 0, which
 * equals LIVE_NOT_START.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

public class LiveList implements Serializable {

    /**
     * classHourId : 7FD3FDE4EE1746A5A82B2BAE13AA14E8
     * classHourTitle : 空间测试课程1535427963357第一课时
     * classroomId : C2B6F906EBDA4E4797A74EBA4EDA2C4B
     * courseCode : 22GBV3FFYY8M10JH
     * courseCodeName : 123456
     * dateCn : 2018年8月30日 星期四
     * liveId : E2856856BBC84224B5FC7F04BBE8B382
     * liveStatus : 1
     * recordingLogId : 7C77B1E252C9481B9B7B977FB9CDFCC9
     */

    public static final int LIVE_NOT_START = 0;//直播未开始
    public static final int LIVE_LIVING = 1;//直播进行中
    public static final int LIVE_FINISHED = 2;//直播已经结束

    private String classHourId;
    private String classHourTitle;
    private String classroomId;
    private String courseCode;
    private String courseCodeName;
    /**
     * Not in the sample above. Like teacherName and dateMMDD, it stays null unless set.
     */
    private String courseCover;
    /**
     * Date text already formatted, as in the sample, and stored and returned unchanged; no parsing
     * happens here.
     */
    private String dateCn;
    private String liveId;
    /**
     * A plain int with no range check. Values other than 0, 1 or 2 are stored as given and match
     * none of the constants; for example, setLiveStatus(3) makes every comparison with them false.
     */
    private int liveStatus;

    private String recordingLogId;
    private String teacherName;
    /**
     * A second date string kept beside dateCn. Nothing here derives one from the other, so each
     * must be set on its own.
     */
    private String dateMMDD;

    public void setClassHourId(String classHourId) {
        this.classHourId = classHourId;
    }

    public String getClassHourId() {
        return classHourId;
    }

    public void setClassHourTitle(String classHourTitle) {
        this.classHourTitle = classHourTitle;
    }

    public String getClassHourTitle() {
        return classHourTitle;
    }

    public void setClassroomId(String classroomId) {
        this.classroomId = classroomId;
    }

    public String getClassroomId() {
        return classroomId;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCodeName(String courseCodeName) {
        this.courseCodeName = courseCodeName;
    }

    public String getCourseCodeName() {
        return courseCodeName;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public void setDateCn(String dateCn) {
        this.dateCn = dateCn;
    }

    public String getDateCn() {
        return dateCn;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setRecordingLogId(String recordingLogId) {
        this.recordingLogId = recordingLogId;
    }

    public String getRecordingLogId() {
        return recordingLogId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getDateMMDD() {
        return dateMMDD;
    }

    public void setDateMMDD(String dateMMDD) {
        this.dateMMDD = dateMMDD;
    }
}
