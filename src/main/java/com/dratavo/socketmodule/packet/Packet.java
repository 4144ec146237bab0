/*
 * Adds a serializable userType field, defaulting to 6, to BasePacket so that Gson includes it in
 * the JSON that EncoderHandler writes.
 */
package com.dratavo.socketmodule.packet;

import java.io.Serializable;

public class Packet extends BasePacket implements Serializable {


    /*
      用户的身份类型
     */
    private int userType = 6;


    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

}
