/*
 * A read-only packet; enable carries the switch state and reads false when unset.
 */
package cn.com.melvonex.common.bean;

import com.dratavo.socketmodule.packet.Packet;

import java.io.Serializable;

/**
 * 作品展示时切换显示屏（socket 43009）
 */
public class RequestDemoSwitchBean extends Packet implements Serializable {

    private boolean enable;

    public boolean isEnable() {
        return enable;
    }
}
