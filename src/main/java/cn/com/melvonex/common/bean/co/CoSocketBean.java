package cn.com.melvonex.common.bean.co;

import java.io.Serializable;

/**
 * The classroom box of an attend code: its socket and HTTP address.
 */
public class CoSocketBean implements Serializable {

    private String socketIp;
    private int socketPort;
    private String serverPort; // HTTP端口
    private String machineNo;

    public String getSocketIp() {
        return socketIp;
    }

    public int getSocketPort() {
        return socketPort;
    }

    public String getServerPort() {
        return serverPort;
    }

    public String getMachineNo() {
        return machineNo;
    }
}
