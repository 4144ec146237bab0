/*
 * A read-only result packet naming who was picked or won. currentType says whether it is a person
 * or a group, currentGroupNum gives the group, and studentId, userName and userPhoto describe the
 * student.
 */
package cn.com.melvonex.common.bean;

import com.dratavo.socketmodule.packet.Packet;

import java.io.Serializable;

/**
 * 抢答成功 / 随机选人结果（socket 44004 / 44006）
 */
public class RaceQuestionBean extends Packet implements Serializable {

    private int currentType; // 1 个人 2 小组
    private int currentGroupNum; // -1 无分组
    private String studentId;
    private String userName;
    private String userPhoto;

    public int getCurrentType() {
        return currentType;
    }

    public int getCurrentGroupNum() {
        return currentGroupNum;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }
}
