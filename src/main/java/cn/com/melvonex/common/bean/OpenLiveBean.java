/*
 * A read-only live-stream packet: living tells whether a stream is on and rtmpUrl holds its RTMP
 * address.
 */
package cn.com.melvonex.common.bean;

import com.dratavo.socketmodule.packet.Packet;

import java.io.Serializable;

/**
 * 直播地址（socket 50001）
 */
public class OpenLiveBean extends Packet implements Serializable {

    private boolean living;
    private String rtmpUrl;

    public boolean isLiving() {
        return living;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }
}
