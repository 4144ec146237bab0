/*
 * Mutable static defaults for a socket address, a port and a screen size.
 */
package cn.com.melvonex.common.config;

public class SocketConfig {
    public static String ip = "192.168.4.225";

    public static int Screen_Service_Port = 9004;
    public static int rv_width = 1280;//屏幕尺寸
    public static int rv_height = 720;

}
