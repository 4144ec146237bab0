/*
 * Groups class files under one date: dateTip and week label the group, and list holds its
 * ClassCourceFileListBean rows. All three are read-only, and list reads null if never filled.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A date group of class files.
 */
public class ClassCourseFileListBean implements Serializable {

    private String dateTip;
    private String week;
    private List<ClassCourceFileListBean> list;

    public String getDateTip() {
        return dateTip;
    }

    public String getWeek() {
        return week;
    }

    public List<ClassCourceFileListBean> getList() {
        return list;
    }
}
