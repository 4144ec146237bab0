/*
 * Extends Packet from the socket module and adds one boolean saying whether screenshots are
 * allowed. It reads false until the setter runs.
 */
package cn.com.melvonex.common.bean;

import com.dratavo.socketmodule.packet.Packet;

import java.io.Serializable;

/**
 * 教师改变截屏状态类
 */
public class TeacherChangeScreenShotStatus extends Packet implements Serializable {
    private boolean screenshotEnable;//是否可以截屏

    public boolean isScreenshotEnable() {
        return screenshotEnable;
    }

    public void setScreenshotEnable(boolean screenshotEnable) {
        this.screenshotEnable = screenshotEnable;
    }
}
