/*
 * Sends one Packet over a given channel as a Runnable. PacketWithID instances get the client's
 * current user and group ids just before the write, so they carry the values at send time. The
 * write result is reported asynchronously through a listener.
 */
package com.dratavo.socketmodule.runnable;

import android.util.Log;

import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.packet.Packet;
import com.dratavo.socketmodule.packet.PacketWithID;
import com.dratavo.socketmodule.util.SocketLogUtils;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

public class SendRunnable implements Runnable {
    private Channel mChannel;
    private Packet mPacket;

    public SendRunnable(Channel channel, Packet packet) {
        this.mChannel = channel;
        this.mPacket = packet;
    }

    @Override
    public void run() {
        // With no channel there is nowhere to send, so the packet is dropped silently.
        if (mChannel == null)
            return;
        try {
            if (mPacket instanceof PacketWithID) {
                ((PacketWithID) mPacket).setUserId(SocketClient.getInstance().getUserID());
                ((PacketWithID) mPacket).setSocketGroupId(SocketClient.getInstance().getGroupID());

            }
            // writeAndFlush returns at once; success or failure is only known when the listener
            // runs on the channel's event loop.
            mChannel.writeAndFlush(mPacket).addListener(new ChannelFutureListener() {

                @Override
                public void operationComplete(ChannelFuture channelFuture) throws Exception {
                    if (channelFuture.isSuccess()) {
                        SocketLogUtils.log("发送成功--->" + mPacket.toString());
                    } else {
                        SocketLogUtils.log("发送失败--->" + mPacket.toString());
                    }
                }
            });

        }catch (Exception e){
            Log.e("SocketTag", "run: ");
        }

    }
}
