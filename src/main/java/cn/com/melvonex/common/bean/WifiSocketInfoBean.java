package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * Island socket address read from a QR code.
 */
public class WifiSocketInfoBean implements Serializable {

    private String ip;
    private int port;

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
