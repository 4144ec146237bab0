package com.dratavo.socketmodule.runnable;

import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;
import com.dratavo.socketmodule.packet.PacketWithID;
import com.dratavo.socketmodule.util.SocketLogUtils;

import io.netty.channel.ChannelHandlerContext;

/**
 * Sends one heartbeat packet (key RulesConfig.HEART_BEAT_KEY) through the handler context it was
 * made with; HeartBeatHandler runs it every 5 seconds.
 */
public class HeartBeatRunnable implements Runnable {
    private ChannelHandlerContext mCtx;

    public HeartBeatRunnable(ChannelHandlerContext ctx) {
        this.mCtx = ctx;
    }

    @Override
    public void run() {
        PacketWithID packet = new PacketWithID();
        packet.setKey(RulesConfig.HEART_BEAT_KEY);
        packet.setUserId(SocketClient.getInstance().getUserID());
        packet.setSocketGroupId(SocketClient.getInstance().getGroupID());
        mCtx.writeAndFlush(packet);
        SocketLogUtils.log("心跳");
    }
}
