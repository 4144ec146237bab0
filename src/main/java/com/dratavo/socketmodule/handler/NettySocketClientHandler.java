/*
 * Builds the pipeline for each new socket channel from one shared instance. Inbound bytes pass
 * idle detection, StickHandler and the frame decoder before reaching the message handler. Outbound
 * packets are turned into bytes by EncoderHandler. The decoder must sit before the message handler
 * so that handler receives Strings.
 */
package com.dratavo.socketmodule.handler;

import com.dratavo.socketmodule.SocketClient;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;

public class NettySocketClientHandler extends ChannelInitializer<SocketChannel> {

    public static NettySocketClientHandler getInstance() {
        return NettySocketClientHandler.NettyClientFilterHolder.instance;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily and exactly once.
     */
    private static class NettyClientFilterHolder {
        private static NettySocketClientHandler instance = new NettySocketClientHandler();
    }

    @Override
    protected void initChannel(SocketChannel ch) throws Exception {
        ChannelPipeline pipeline = ch.pipeline();
        pipeline.addLast(new SpaceHandler());
        pipeline.addLast(new StickHandler());
        //自定义协议解码
        pipeline.addLast(new DecoderHandler());

        // A configured logic class is instantiated per channel through its no-argument constructor
        // and must be a ChannelHandler. Otherwise an AbsMessageHandler that ignores every message
        // is used.
        if (SocketClient.getInstance().getLogicClass() != null)
            pipeline.addLast((ChannelHandler) SocketClient.getInstance().getLogicClass().newInstance());
        else
            pipeline.addLast(new AbsMessageHandler() {
                @Override
                protected void handOutLogic(int key, String msg) {

                }
            });
        //自定义协议编码
        pipeline.addLast(new EncoderHandler());
        pipeline.addLast(new HeartBeatHandler());
    }


}
