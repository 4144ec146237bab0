/*
 * Parses each decoded inbound string as JSON into a BasePacket and passes the packet key plus the
 * raw string to the subclass. The string is logged whether or not parsing worked, and the channel
 * is closed once it goes inactive.
 */
package com.dratavo.socketmodule.handler;

import android.util.Log;

import com.dratavo.socketmodule.packet.BasePacket;
import com.dratavo.socketmodule.util.GsonUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

public abstract class AbsMessageHandler extends SimpleChannelInboundHandler<String> {

    @Override
    protected void channelRead0(ChannelHandlerContext channelHandlerContext, String msg) throws Exception {
        BasePacket basePacket = GsonUtils.jsonToBean(msg, BasePacket.class);
        // jsonToBean returns null when parsing fails, so malformed messages are logged but never
        // dispatched.
        if (basePacket != null) {
            handOutLogic(basePacket.getKey(), msg);
        }
        Log.e("TAG", msg);

    }

    /**
     * Subclasses route on key; msg is the full JSON text, so they can re-parse it into their own
     * packet type.
     */
    protected abstract void handOutLogic(int key, String msg);

    /**
     * 与服务器断开链接
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        ctx.channel().close();
    }
}
