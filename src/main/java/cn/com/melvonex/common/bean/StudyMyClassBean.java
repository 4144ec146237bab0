/*
 * A read-only course record. Nothing here sets its fields, so an empty instance reads null strings
 * and top 0, which is not the pinned value 1.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * One course of the student in a term.
 */
public class StudyMyClassBean implements Serializable {

    private String id;
    private String name;
    private String userName; // 老师
    private String fullUrl; // 封面
    private int top; // 1 置顶

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public int getTop() {
        return top;
    }
}
