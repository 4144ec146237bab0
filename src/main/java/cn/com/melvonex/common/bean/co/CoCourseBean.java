/*
 * Read-only description of a class session: list id, course and teacher names, a device value and
 * an education type, with getters only.
 */
package cn.com.melvonex.common.bean.co;

import java.io.Serializable;

/**
 * The class session an attend code leads to.
 */
public class CoCourseBean implements Serializable {

    private String courseListId;
    private String courseName;
    private String teacherName;
    private String deviceValue;
    /**
     * Defaults to 0 when never filled; the existing note marks 3 as the auditing case, and no
     * other values are defined here.
     */
    private int educationType; // 3 旁听

    public String getCourseListId() {
        return courseListId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getDeviceValue() {
        return deviceValue;
    }

    public int getEducationType() {
        return educationType;
    }
}
