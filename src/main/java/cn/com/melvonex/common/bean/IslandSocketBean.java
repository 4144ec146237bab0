/*
 * Holds an island socket host and port, both as Strings. A caller must parse the port, for example
 * Integer.parseInt("8080") gives 8080, and must handle null or non-numeric text.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

public class IslandSocketBean implements Serializable {
    private String islandSocketIp;
    private String islandSocketPort;

    public String getIslandSocketIp() {
        return islandSocketIp;
    }

    public void setIslandSocketIp(String islandSocketIp) {
        this.islandSocketIp = islandSocketIp;
    }

    public String getIslandSocketPort() {
        return islandSocketPort;
    }

    public void setIslandSocketPort(String islandSocketPort) {
        this.islandSocketPort = islandSocketPort;
    }
}
