package com.dratavo.socketmodule.packet;

import java.io.Serializable;

/**
 * Root of every socket message. The JSON body always carries the int "key" that
 * AbsMessageHandler dispatches on (see RulesConfig).
 */
public class BasePacket implements Serializable {

    /*
      消息类型
     */
    private int key;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

}
