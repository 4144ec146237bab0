/*
 * When the channel becomes active, schedules a HeartBeatRunnable on the channel's own event loop.
 * It runs every SocketConfig.HEART_BEAT_TIME seconds after an equal first delay.
 */
package com.dratavo.socketmodule.handler;

import com.dratavo.socketmodule.config.SocketConfig;
import com.dratavo.socketmodule.runnable.HeartBeatRunnable;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.concurrent.TimeUnit;

public class HeartBeatHandler extends ChannelInboundHandlerAdapter {

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        //创建所要启动的任务
        HeartBeatRunnable heartBeatRunnable = new HeartBeatRunnable(ctx);
        //给定5秒的初始延迟,此后每次按照5秒的间隔时间
        ctx.executor().scheduleAtFixedRate(heartBeatRunnable, SocketConfig.HEART_BEAT_TIME, SocketConfig.HEART_BEAT_TIME, TimeUnit.SECONDS);
        // Forwards the event so later handlers in the pipeline also see channelActive.
        super.channelActive(ctx);
    }

}
