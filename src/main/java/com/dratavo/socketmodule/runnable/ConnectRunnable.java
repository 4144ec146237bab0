package com.dratavo.socketmodule.runnable;

/**
 * Connect task run on SocketClient's connect pool; SocketClient supplies run().
 */
public abstract class ConnectRunnable implements Runnable {
    protected String mIp;
    protected int mPort;

    public ConnectRunnable(String ip, int port) {
        this.mIp = ip;
        this.mPort = port;
    }

}
