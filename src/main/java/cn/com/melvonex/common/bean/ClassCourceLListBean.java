package cn.com.melvonex.common.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

/**
 * One attended class session of the report list, or a date header row (isHeader) that carries
 * only date and week.
 */
public class ClassCourceLListBean extends SectionEntity implements Serializable {

    private String courseListId; // 课堂id
    private String courseName;
    private String teacherName;
    private String startTimeTip; // 上课时间
    private String date;
    private String week;

    public ClassCourceLListBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public String getCourseListId() {
        return courseListId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getStartTimeTip() {
        return startTimeTip;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
