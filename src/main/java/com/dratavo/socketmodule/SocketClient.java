/*
 * Keeps one shared TCP client connection built on Netty and tracks its status. connect() records
 * the target and runs a setup task on a single-thread pool; that task builds the Bootstrap and
 * starts the private retrying connect(ip, port, oddRetry), which posts EventBus notices and moves
 * socketStatus between the three SocketConfig codes. sendPacket() hands packets to a single-thread
 * send pool that exists only after a successful connect. disconnect() and disconnectInner() tear
 * down the event loop group and both pools; only disconnect() also forgets the target, which stops
 * reConnectWithDelay() from reconnecting.
 */
package com.dratavo.socketmodule;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.dratavo.socketmodule.bean.NotifySocketFail;
import com.dratavo.socketmodule.bean.NotifySocketReady;
import com.dratavo.socketmodule.callback.StatusCallBack;
import com.dratavo.socketmodule.config.SocketConfig;
import com.dratavo.socketmodule.handler.AbsMessageHandler;
import com.dratavo.socketmodule.handler.NettySocketClientHandler;
import com.dratavo.socketmodule.packet.PacketWithID;
import com.dratavo.socketmodule.runnable.ConnectRunnable;
import com.dratavo.socketmodule.runnable.SendRunnable;
import com.dratavo.socketmodule.util.SocketLogUtils;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SocketClient {
    private Bootstrap bootstrap;                       // 配置
    private Channel channel;                           // 网络连接通道
    private EventLoopGroup group;                      // 线程池
    private ExecutorService sendPool;
    private ExecutorService connectPool;
    private ConnectRunnable connectRunnable;
    private String ip;
    private int port;
    /**
     * Read by connect() and sendPacket() as a gate; it starts at 0, and the constructor moves it
     * to OFFLINE_TYPE before any callback can be set.
     */
    public int socketStatus;
    private StatusCallBack statusCallBack;
    private Class<? extends AbsMessageHandler> logicClass;
    public volatile boolean canReConnect = true;       // 是否可以重连
    private volatile String userID = "";
    private volatile String groupID = "";
    /**
     * statusChange() here moves the field from 0 to OFFLINE_TYPE; no callback is notified, since
     * statusCallBack is still null.
     */
    private SocketClient() {
        statusChange(SocketConfig.OFFLINE_TYPE);
    }

    public void setUserAndGroupID(String userID, String groupID) {
        this.userID = userID;
        this.groupID = groupID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setLogicClass(Class<? extends AbsMessageHandler> logicClass) {
        this.logicClass = logicClass;
    }

    /**
     * The holder class is loaded on the first getInstance() call, so the single instance is
     * created lazily, once.
     */
    private static class SingletonHolder {
        private static SocketClient instance = new SocketClient();
    }

    public static SocketClient getInstance() {
        return SingletonHolder.instance;
    }

    public synchronized void connectWebSocket(String ip) {
        // Port -1 gets past connect()'s guard, which rejects only port 0.
        connect(ip, -1);
    }

    public synchronized void connect(final String ip, final int port) {
        // A RECONNECT_NOW_TYPE status does not stop a new connect, only CONNECT_TYPE, an empty ip
        // or port 0.
        if (socketStatus == SocketConfig.CONNECT_TYPE || TextUtils.isEmpty(ip) || port == 0) {
            LogUtils.file("已有连接" + ip + ":" + port);
            return;
        }
        this.ip = ip;
        this.port = port;
        // Each call throws away any previous setup task and pool, so at most one pending setup
        // task is queued at a time.
        if (connectPool != null) {
            connectPool.shutdownNow();
        }
        connectPool = Executors.newFixedThreadPool(1);
        try {
            // The old event loop group is shut down before a new one replaces it, since the new
            // Bootstrap is bound to the replacement.
            if (group != null) {
                group.shutdownGracefully();
            }
            group = new NioEventLoopGroup();
            connectRunnable = new ConnectRunnable(ip, port) {
                @Override
                public void run() {
                    bootstrap = new Bootstrap()
                            .group(group)
                            .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 5000)  // 设置超时时间
                            .option(ChannelOption.SO_KEEPALIVE, true)       // 是否开启 TCP 底层心跳机制
                            .option(ChannelOption.TCP_NODELAY, true)        // 是否开启 Nagle 算法    true 关闭 false 开启   TCP_NODELAY就是用于启用或关于Nagle算法。
                            .channel(NioSocketChannel.class)
                            .handler(NettySocketClientHandler.getInstance());
                    // Starts the retry countdown at RETRY_COUNT; each failed attempt calls back in
                    // with one less.
                    connect(ip, port,SocketConfig.RETRY_COUNT );
                }
            };
            if (!connectPool.isShutdown()) {
                connectPool.execute(connectRunnable);
            }
        } catch (Exception ignore) {

        }
    }

    private synchronized void connect(final String ip, final int port, final int oddRetry) {
        try {
            // Any send pool from an earlier connection is stopped first; sendPacket() drops
            // packets until a new one is made on success.
            if (sendPool != null) {
                sendPool.shutdownNow();
            }
            // sync() blocks this thread until the attempt completes; on failure it rethrows the
            // cause, which the catch below prints, so channel is assigned only on success.
            channel = bootstrap.connect(ip, port).addListener(new GenericFutureListener<Future<? super Void>>() {

                @Override
                public void operationComplete(Future<? super Void> future) throws Exception {
                    if (future.isSuccess()) {
                        SocketLogUtils.log("连接成功!");
                        LogUtils.file("连接成功!");
                        // The send pool is created only here, so sendPacket() has nothing to run
                        // on until a connect succeeds.
                        sendPool = Executors.newFixedThreadPool(1);
                        SocketClient.getInstance().setReconnectStatus(true);
                        statusChange(SocketConfig.CONNECT_TYPE);
                        EventBus.getDefault().post(new NotifySocketReady());
                    } else {
                        if (oddRetry == 0) { // 重试次数已用完，放弃连接
                            statusChange(SocketConfig.OFFLINE_TYPE);
                            SocketLogUtils.log("重试次数已用完，放弃连接");
                            LogUtils.file("重试次数已用完，放弃连接");

                        } else {
                            statusChange(SocketConfig.RECONNECT_NOW_TYPE);
                            // With RETRY_COUNT 5 this is the attempt with oddRetry 4, the second
                            // failure in a row, so NotifySocketFail is posted once per countdown;
                            // the countdown runs attempts 5 down to 0, six in all.
                            if(oddRetry == SocketConfig.RETRY_COUNT - 1){
                                EventBus.getDefault().post(new NotifySocketFail());
                            }
                            // The wait grows by 2 s each time. With RETRY_COUNT 5, oddRetry 5, 4,
                            // 3, 2, 1 waits 2, 4, 6, 8 and 10 seconds.
                            // 本次重连的间隔
                            int delay = (SocketConfig.RETRY_COUNT - oddRetry + 1) * 2;
                            // The retry is scheduled on the connection's own event loop group, so
                            // shutting the group down also cancels pending retries.
                            bootstrap.config().group().schedule(new Runnable() {
                                @Override
                                public void run() {
                                    SocketLogUtils.log("尝试重连");
                                    LogUtils.file("尝试重连");
                                    connect(ip, port, oddRetry - 1);
                                }
                            }, delay, TimeUnit.SECONDS);
                        }
                    }
                }
            }).sync().channel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void sendPacket(final PacketWithID data) {
        // Packets are dropped without notice unless connected with a live channel and an open send
        // pool.
        if (socketStatus == SocketConfig.CONNECT_TYPE && channel != null && sendPool != null && !sendPool.isShutdown()) {
            sendPool.execute(new SendRunnable(channel, data));
        }
    }

    /**
     * Keeps ip and port, unlike disconnect(), so reConnectWithDelay() can connect to the same
     * target afterwards.
     */
    public synchronized void disconnectInner() {
        cleanLoginStatus();
        if (group != null) {
            group.shutdownGracefully();
        }
        if (sendPool != null) {
            sendPool.shutdownNow();
        }
        if (connectPool != null) {
            connectPool.shutdownNow();
        }
        statusChange(SocketConfig.OFFLINE_TYPE);
        channel = null;
    }

    // 断开
    public synchronized void disconnect() {
        SocketLogUtils.log("主动断开");
        LogUtils.file("主动断开");
        // Clearing the target and setting canReConnect to false makes a later reConnectWithDelay()
        // return at its first check.
        clearIPAndPort();
        disconnectInner();
    }

    public void reConnectWithDelay() {
        if (TextUtils.isEmpty(ip) || port == 0) {
            return;
        }
        // After this the status is OFFLINE_TYPE, then RECONNECT_NOW_TYPE, so connect()'s guard
        // lets the new attempt through.
        disconnectInner();
        statusChange(SocketConfig.RECONNECT_NOW_TYPE);
        try {
            // Blocks the calling thread for 6000 ms before reconnecting.
            Thread.sleep(SocketConfig.RECONNECT_WAIT_TIME);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        connect(ip, port);
    }

    public Class<? extends AbsMessageHandler> getLogicClass() {
        return logicClass;
    }

    public void setStatusCallBack(StatusCallBack statusCallBack) {
        this.statusCallBack = statusCallBack;
    }

    private void statusChange(@SocketConfig.SocketStatusType int type) {
        // Callbacks fire only on a real change, so repeated calls with the same code notify once.
        if (type == this.socketStatus)
            return;
        this.socketStatus = type;
        if (statusCallBack != null) {
            statusCallBack.changeStatus(type);
        }
    }

    public void cleanLoginStatus() {
        userID = "";
        groupID = "";
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public synchronized void setReconnectStatus(boolean status) {
        this.canReConnect = status;
    }

    private void clearIPAndPort() {
        ip = "";
        port = 0;
        setReconnectStatus(false);
    }
}
