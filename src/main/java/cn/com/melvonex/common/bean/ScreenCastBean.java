/*
 * Holds one mode value with both a getter and a setter; it reads 0 when unset.
 */
package cn.com.melvonex.common.bean;

import com.dratavo.socketmodule.packet.Packet;

import java.io.Serializable;

/**
 * 老师推送PC投屏（socket 41001）
 */
public class ScreenCastBean extends Packet implements Serializable {

    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
