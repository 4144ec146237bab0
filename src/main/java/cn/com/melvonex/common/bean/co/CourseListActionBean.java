/*
 * Read-only record of an interaction name with a count num and a total; both ints default to 0
 * when never filled, and the class computes no ratio of them.
 */
package cn.com.melvonex.common.bean.co;

import java.io.Serializable;

/**
 * One interaction bar of a class report.
 */
public class CourseListActionBean implements Serializable {

    private String name;
    private int num;
    private int total;

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getTotal() {
        return total;
    }
}
