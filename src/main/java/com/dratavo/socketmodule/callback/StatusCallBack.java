package com.dratavo.socketmodule.callback;

import com.dratavo.socketmodule.config.SocketConfig;

/**
 * Told of every change of SocketClient.socketStatus.
 */
public interface StatusCallBack {

    /**
     * @param type SocketConfig.OFFLINE_TYPE, RECONNECT_NOW_TYPE or CONNECT_TYPE
     */
    void changeStatus(@SocketConfig.SocketStatusType int type);
}
