/*
 * Carries a group discussion countdown message as a Packet: the group number and id, a countdown
 * type code, a url and a duration. Fields are set and read without checks, and toString prints all
 * five.
 */
package cn.com.melvonex.common.bean;

import com.dratavo.socketmodule.packet.Packet;

import java.io.Serializable;

/**
 * 小组讨论倒计时消息
 */

public class GroupDiscussionBean extends Packet implements Serializable {
    private String groupNum;
    private String groupId;
    //1 课前问题
    //2 课中抢答
    //3 课中问答
    //4 测验
    //5 作业
    //6 课后问题
    private String count_time_type;
    private String url;
    /**
     * A plain int with no range check; it is 0 until set.
     */
    private int duration;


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

    /**
     * Returns the countdown type code as text. A check for the test code is therefore
     * "4".equals(value), not an int comparison, and a null value matches none of the listed codes.
     */
    public String getCount_time_type() {
        return count_time_type;
    }

    public void setCount_time_type(String count_time_type) {
        this.count_time_type = count_time_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "GroupDiscussionBean{" +
                "groupNum='" + groupNum + '\'' +
                ", groupId='" + groupId + '\'' +
                ", count_time_type='" + count_time_type + '\'' +
                ", url='" + url + '\'' +
                ", duration=" + duration +
                '}';
    }
}
