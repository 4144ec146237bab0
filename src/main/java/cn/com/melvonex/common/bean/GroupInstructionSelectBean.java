/*
 * An outgoing packet carrying the chosen group as an int counting from 1, so the first group, at
 * list position 0, is sent as 1.
 */
package cn.com.melvonex.common.bean;

import com.dratavo.socketmodule.packet.PacketWithID;

import java.io.Serializable;

/**
 * 学生选择的分组（socket 46002）
 */
public class GroupInstructionSelectBean extends PacketWithID implements Serializable {

    private int groupNum; // 从1开始

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }
}
