/*
 * Wraps an ArrayList of InClassAttendCodeBean in a single attendCode field. The list is null until
 * setAttendCode is called.
 */
package cn.com.melvonex.common.bean;

import java.util.ArrayList;

/**
 * 方便序列化，需要写一个中间类
 */
public class InClassAttendCodeBeanList {
    private ArrayList<InClassAttendCodeBean> attendCode;

    public ArrayList<InClassAttendCodeBean> getAttendCode() {
        return attendCode;
    }

    public void setAttendCode(ArrayList<InClassAttendCodeBean> attendCode) {
        this.attendCode = attendCode;
    }
}
