/*
 * Groups attended class sessions under one date: dateTip and week label the group, and list holds
 * its ClassCourceLListBean rows. All three are read-only, and list reads null if never filled.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A date group of attended class sessions.
 */
public class ClassCourseListBean implements Serializable {

    private String dateTip;
    private String week;
    private List<ClassCourceLListBean> list;

    public String getDateTip() {
        return dateTip;
    }

    public String getWeek() {
        return week;
    }

    public List<ClassCourceLListBean> getList() {
        return list;
    }
}
