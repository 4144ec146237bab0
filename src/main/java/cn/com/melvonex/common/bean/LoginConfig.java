/*
 * Holds login-related server settings: whether WeChat login is on, an enableWeApp flag, whether
 * teachers may create courses, the student stream type and the authentication order. Each int flag
 * is 0 until set. For enableWeChatLogin that default equals WECHAT_VALUE_DISABLE, and for
 * courseCreateLevel it means allowed per its comment.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * login config
 */
public class LoginConfig implements Serializable {
    public static final int WECHAT_VALUE_ENABLE = 1;  ///开启服务
    public static final int WECHAT_VALUE_DISABLE = 0; ///关闭服务

    public final static String RTMP_CLIENT="RTMP_CLIENT";
    public final static String RTSP_SERVER="RTSP_SERVER";

    /**
     * 是否开启微信登录
     */
    private int enableWeChatLogin;
    /**
     * 教师是否允许创建课程(0允许，1为不允许)
     */
    private int courseCreateLevel;

    /**
     * studentStream(rtmp,rtsp)，
     * authOrder(0,本地优先，1.服务器优先)
     */
    private String studentStream;
    /**
     * Defaults to 0, so a config where this is never set reads as local first, per the comment
     * above.
     */
    private int authOrder;
    /**
     * An int flag read and written only through its accessors. It is 0 until set, and the class
     * defines no constants for it.
     */
    private int enableWeApp;

    public void setEnableWeChatLogin(int enableWeChatLogin) {
        this.enableWeChatLogin = enableWeChatLogin;
    }

    public int getEnableWeChatLogin() {
        return enableWeChatLogin;
    }

    public void setCourseCreateLevel(int courseCreateLevel) {
        this.courseCreateLevel = courseCreateLevel;
    }

    public int getCourseCreateLevel() {
        return courseCreateLevel;
    }

    public void setStudentStream(String studentStream) {
        this.studentStream = studentStream;
    }

    public String getStudentStream() {
        return studentStream;
    }

    public void setAuthOrder(int authOrder) {
        this.authOrder = authOrder;
    }

    public int getAuthOrder() {
        return authOrder;
    }

    public void setEnableWeApp(int enableWeApp) {
        this.enableWeApp = enableWeApp;
    }

    public int getEnableWeApp() {
        return enableWeApp;
    }
}
