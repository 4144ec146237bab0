/*
 * Carries extra class-session details as mutable fields with plain getters and setters: a socket
 * address and group, a parent course list ID, a machine code, course, group and teacher names, and
 * a device value. Every String field except deviceValue starts as an empty string, so readers get
 * "" rather than null until a setter stores something else.
 */
package cn.com.melvonex.common.bean.co;

import java.io.Serializable;

/**
 *@description: COS 班级信息拓展
 */
public class CoClassExtendBean implements Serializable {
    /**
     * With empty-string defaults, callers can concatenate or compare these values without null
     * checks, unless a setter has been passed null.
     */
    private String socketIp = "";
    /**
     * Unlike the string fields, the port has no explicit default and reads as 0 until it is set.
     */
    private int socketPort;
    private String socketGroupId = "";
    private String parentCourseListID = "";
    private String machineCode = "";
    private String courseName = "";
    private String courseListGroup = "";
    private String groupName = "";
    private String teacherName = "";
    /**
     * deviceValue has no initializer, so it stays null until setDeviceValue is called; check for
     * null before using it.
     */
    private String deviceValue;
    public String getDeviceValue() {
        return deviceValue;
    }

    public void setDeviceValue(String deviceValue) {
        this.deviceValue = deviceValue;
    }
    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getSocketIp() {
        return socketIp;
    }

    public void setSocketIp(String socketIp) {
        this.socketIp = socketIp;
    }

    public int getSocketPort() {
        return socketPort;
    }

    public void setSocketPort(int socketPort) {
        this.socketPort = socketPort;
    }

    public String getSocketGroupId() {
        return socketGroupId;
    }

    public void setSocketGroupId(String socketGroupId) {
        this.socketGroupId = socketGroupId;
    }

    public String getParentCourseListID() {
        return parentCourseListID;
    }

    public void setParentCourseListID(String parentCourseListID) {
        this.parentCourseListID = parentCourseListID;
    }

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseListGroup() {
        return courseListGroup;
    }

    public void setCourseListGroup(String courseListGroup) {
        this.courseListGroup = courseListGroup;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
