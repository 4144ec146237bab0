/*
 * A Packet announcing the start of a group discussion. It names the group by number, id and name,
 * and carries a version type code and a screen user id. It shares ver_type and screenUserId with
 * GroupTypeInfo, whose two-argument constructor can be filled from this packet's getters.
 */
package cn.com.melvonex.common.bean;

import com.dratavo.socketmodule.packet.Packet;

import java.io.Serializable;

public class GroupDiscussionStartBean extends Packet implements Serializable {
    private String groupNum;
    private String groupId;
    private String groupName;
    /**
     * This is a String code, so the values in the comment are matched as "1" or "2". Any other
     * text, or null, matches neither.
     */
    private String ver_type; //1 抢答器    2互动移动课堂
    private String screenUserId;

    public String getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(String groupNum) {
        this.groupNum = groupNum;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getVer_type() {
        return ver_type;
    }

    public void setVer_type(String ver_type) {
        this.ver_type = ver_type;
    }

    public String getScreenUserId() {
        return screenUserId;
    }

    public void setScreenUserId(String screenUserId) {
        this.screenUserId = screenUserId;
    }

    @Override
    public String toString() {
        return "GroupDiscussionStartBean{" +
                "groupNum='" + groupNum + '\'' +
                ", groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", ver_type='" + ver_type + '\'' +
                ", screenUserId='" + screenUserId + '\'' +
                '}';
    }
}
