/*
 * Serializable holder for one entry of a class selector, with an id, a display name and a select
 * flag that callers toggle to mark the chosen entry.
 */
package cn.com.melvonex.classrelate.study.bean;

import java.io.Serializable;

/**
 * One class of a course, for the class selector.
 */
public class ClassCourseBean implements Serializable {

    private String classId; // "" 全部班级
    private String className;
    /**
     * Selection state is read and written only through isSelect and setSelect; nothing in this
     * class keeps just one entry selected.
     */
    private boolean select;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
