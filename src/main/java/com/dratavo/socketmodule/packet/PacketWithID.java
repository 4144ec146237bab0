package com.dratavo.socketmodule.packet;

import java.io.Serializable;

/**
 * A packet the app sends. SendRunnable fills userId and socketGroupId from SocketClient just before
 * the write.
 */
public class PacketWithID extends Packet implements Serializable {

    /*
      发送者的用户id
     */
    private String userId;

    /*
      所在课堂的分组id（考勤码）
     */
    private String socketGroupId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSocketGroupId(String socketGroupId) {
        this.socketGroupId = socketGroupId;
    }

}
