package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * A chapter a discussion topic belongs to.
 */
public class CourseListBean implements Serializable {

    private String courseName;

    public String getCourseName() {
        return courseName;
    }
}
