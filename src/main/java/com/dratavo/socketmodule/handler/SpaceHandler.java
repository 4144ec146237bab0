/*
 * Detects 15 seconds without reads and loss of the channel. In both cases it either asks
 * SocketClient to reconnect after a delay, or tears the connection down when reconnecting is not
 * allowed.
 */
package com.dratavo.socketmodule.handler;

import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.util.SocketLogUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

public class SpaceHandler extends IdleStateHandler {

    public SpaceHandler() {
        //long readerIdleTime, 读操作空闲15秒则触发重连逻辑
        super(15, 0, 0, TimeUnit.SECONDS);
    }

    @Override
    protected void channelIdle(ChannelHandlerContext ctx, IdleStateEvent evt) {
        reConnectLogic();
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        reConnectLogic();
    }


    /**
     * Idle and inactive events both end here, so one dead connection can reach this method twice:
     * first through the idle timeout, then through channelInactive.
     */
    private void reConnectLogic() {
        //进行重连操作
        if (SocketClient.getInstance().canReConnect) {
            SocketClient.getInstance().reConnectWithDelay();
            SocketClient.getInstance().setReconnectStatus(false);
            SocketLogUtils.log("没主动断开");
        } else {
            SocketLogUtils.log("主动断开");
            SocketClient.getInstance().disconnectInner();
        }
    }


}
