/*
 * An outgoing packet whose barrage text can only be set, never read back, through this class.
 */
package cn.com.melvonex.common.bean;

import com.dratavo.socketmodule.packet.PacketWithID;

import java.io.Serializable;

/**
 * 发送弹幕的socket包（49002），弹幕已先经平台保存
 */
public class BarrageBackupBean extends PacketWithID implements Serializable {

    private String barrage; // 弹幕内容

    public void setBarrage(String barrage) {
        this.barrage = barrage;
    }
}
