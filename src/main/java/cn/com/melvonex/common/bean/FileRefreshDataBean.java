package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * Data of a refreshFileByReceive event: which kind of file arrived for which class session.
 */
public class FileRefreshDataBean implements Serializable {

    private int type; // 1 电子白板 2 批注
    private String courseListId;
    private String courseName;

    public int getType() {
        return type;
    }

    public String getCourseListId() {
        return courseListId;
    }

    public String getCourseName() {
        return courseName;
    }
}
