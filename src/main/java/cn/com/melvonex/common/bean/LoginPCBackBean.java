/*
 * Holds the reply a PC login receives: a success flag with a message and error code, the classroom
 * module key, grouping and live-stream details, and switches for cloud discussion, screenshots,
 * works display, resource sharing and lecture notes. It extends Packet, so it is a socket packet
 * type, and it is also Serializable. Every field is private, with a plain getter and setter that
 * do no checking, so each value is exactly what the sender or caller set. Until set, booleans read
 * false, ints read 0 and strings read null. toString prints all seventeen fields for logging.
 */
package cn.com.melvonex.common.bean;

import com.dratavo.socketmodule.packet.Packet;

import java.io.Serializable;

/**
 * PC登录返回bean
 */
public class LoginPCBackBean extends Packet implements Serializable {
    /**
     * Defaults to false, so a reply whose success was never set reads as a failed login.
     */
    private boolean success; // 表示登录成功
    private String msg; // 说明
    private int moduleKey;// 课堂模块标识
    /**
     * Carried as a String, not a parsed object, so any structure inside it must be decoded by the
     * reader.
     */
    private String moduleBean;
    private String errorCode;
    /**
     * Stored apart from groupId and groupNum, and no setter touches the others, so a caller can
     * see isGrouping false while a groupId is still set.
     */
    private boolean isGrouping;
    private String groupId;
    private boolean isBarrage;// 是否启用云讨论
    private String ver_type;
    private String screenUserId; // 截屏用户 id
    private boolean screenshotEnable; //是否开启截屏
    /**
     * Set separately from liveUrl, and nothing ties the two together.
     */
    private boolean isLive;
    private String liveUrl;
    private int groupNum; // 合组数量
    private boolean showWorksEnable;// 展示作品
    private boolean shareDataEnable;// 分享资源
    private boolean presentationEnable;// 课程讲义


    /**
     * The boolean accessors for fields named isBarrage, isGrouping and isLive drop the field's
     * prefix, as in isBarrage() and setBarrage(boolean).
     */
    public boolean isBarrage() {
        return isBarrage;
    }

    public void setBarrage(boolean barrage) {
        isBarrage = barrage;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(int moduleKey) {
        this.moduleKey = moduleKey;
    }

    public String getModuleBean() {
        return moduleBean;
    }

    public void setModuleBean(String moduleBean) {
        this.moduleBean = moduleBean;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isGrouping() {
        return isGrouping;
    }

    public void setGrouping(boolean grouping) {
        isGrouping = grouping;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getVer_type() {
        return ver_type;
    }

    public void setVer_type(String ver_type) {
        this.ver_type = ver_type;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public String getScreenUserId() {
        return screenUserId;
    }

    public void setScreenUserId(String screenUserId) {
        this.screenUserId = screenUserId;
    }

    public boolean isScreenshotEnable() {
        return screenshotEnable;
    }

    public void setScreenshotEnable(boolean screenshotEnable) {
        this.screenshotEnable = screenshotEnable;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public boolean isShowWorksEnable() {
        return showWorksEnable;
    }

    public void setShowWorksEnable(boolean showWorksEnable) {
        this.showWorksEnable = showWorksEnable;
    }

    public boolean isShareDataEnable() {
        return shareDataEnable;
    }

    public void setShareDataEnable(boolean shareDataEnable) {
        this.shareDataEnable = shareDataEnable;
    }

    public boolean isPresentationEnable() {
        return presentationEnable;
    }

    public void setPresentationEnable(boolean presentationEnable) {
        this.presentationEnable = presentationEnable;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null', while the
        // other fields print bare. A new field must be added here by hand to appear in the output.
        return "LoginPCBackBean{" +
                "success=" + success +
                ", msg='" + msg + '\'' +
                ", moduleKey=" + moduleKey +
                ", moduleBean='" + moduleBean + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", isGrouping=" + isGrouping +
                ", groupId='" + groupId + '\'' +
                ", isBarrage=" + isBarrage +
                ", ver_type='" + ver_type + '\'' +
                ", screenUserId='" + screenUserId + '\'' +
                ", screenshotEnable=" + screenshotEnable +
                ", isLive=" + isLive +
                ", liveUrl='" + liveUrl + '\'' +
                ", groupNum=" + groupNum +
                ", showWorksEnable=" + showWorksEnable +
                ", shareDataEnable=" + shareDataEnable +
                ", presentationEnable=" + presentationEnable +
                '}';
    }
}
