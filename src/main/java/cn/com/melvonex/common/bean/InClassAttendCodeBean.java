package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * One attend code of a course. sign 0 means the code must be typed in.
 */
public class InClassAttendCodeBean implements Serializable {

    private String attendCode; // 考勤码
    private int property;
    private int sign;
    private int educationType; // 3 时可旁听
    private String teachName;
    private String teachClassName;

    public String getAttendCode() {
        return attendCode;
    }

    public int getProperty() {
        return property;
    }

    public int getSign() {
        return sign;
    }

    public int getEducationType() {
        return educationType;
    }

    public String getTeachName() {
        return teachName;
    }

    public String getTeachClassName() {
        return teachClassName;
    }
}
