/*
 * Read-only pair of a course id and display name; both stay null unless filled from outside this
 * class.
 */
package cn.com.melvonex.common.bean.co;

import java.io.Serializable;

/**
 * A course of the filter menu.
 */
public class CoNewCourseBean implements Serializable {

    private String courseId;
    private String courseName;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }
}
