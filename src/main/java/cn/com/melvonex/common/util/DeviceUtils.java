/*
 * Finds this device's IPv4 address on the local network, trying the Wi-Fi connection first and
 * then the list of network interfaces.
 */
package cn.com.melvonex.common.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 本机局域网 IPv4 地址：先取 WLAN 地址，没有时取第一个非回环网卡的地址；都没有时返回 null
     */
    public static String getIP(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
            int ip = wifiManager.getConnectionInfo().getIpAddress();
            // 0 means Wi-Fi has no address, e.g. when not connected, so the interface scan is
            // tried next.
            if (ip != 0) {
                // The int holds the address low byte first, so 0x0101A8C0 prints as 192.168.1.1.
                return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
            }
        }
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Returns the first non-loopback IPv4 address in the order the interfaces are
                    // listed, which is not sorted.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // The error is logged, and null is returned below.
            e.printStackTrace();
        }
        return null;
    }
}
