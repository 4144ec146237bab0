/*
 * An outgoing packet that names, through targetUserId, the user the group-answer window is aimed
 * at; the field can only be set.
 */
package cn.com.melvonex.common.bean;

import com.dratavo.socketmodule.packet.PacketWithID;

import java.io.Serializable;

/**
 * 小组抢答窗口的socket包（80009 打开 / 46114 交给本组发言人）
 */
public class GroupAskWindowBean extends PacketWithID implements Serializable {

    private String targetUserId;

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }
}
