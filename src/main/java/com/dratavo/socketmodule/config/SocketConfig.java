/*
 * Holds the socket settings: the three status codes SocketClient passes to its status callback,
 * logging switches, retry and reconnect timing.
 */
package com.dratavo.socketmodule.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SocketConfig {
    @Retention(RetentionPolicy.SOURCE)
    public @interface SocketStatusType {
    }
    public static final int OFFLINE_TYPE = 1;         // 离线
    public static final int RECONNECT_NOW_TYPE = 2;   // 正在重连
    public static final int CONNECT_TYPE = 3;         // 连接

    public static final String TAG = "SocketTag";
    public static final boolean logEnable = false;
    public static final short MAGIC_NUMBER = -0xFC;
    /**
     * Allows one first attempt plus five retries.
     */
    public static final int RETRY_COUNT = 5;
    /**
     * Milliseconds, since it is passed to Thread.sleep.
     */
    public static final int RECONNECT_WAIT_TIME = 6000;
    /**
     * socket 心跳间隔
     */
    public static final int HEART_BEAT_TIME = 5;
    /**
     * 发送消息间隔
     */
    public static final int SPACE_TIME = 15;
}
