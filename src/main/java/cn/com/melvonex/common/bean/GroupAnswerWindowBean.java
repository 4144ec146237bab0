/*
 * A Packet with a single flag. The flag stays false until setWindowEnable(true) is called, because
 * a boolean field defaults to false.
 */
package cn.com.melvonex.common.bean;

import com.dratavo.socketmodule.packet.Packet;

import java.io.Serializable;

/**
 * 小组竞赛抢答窗口是否可以显示的packet
 * 互动老师发送给移动互动学生机
 */

public class GroupAnswerWindowBean extends Packet implements Serializable {
    private boolean windowEnable;

    public boolean isWindowEnable() {
        return windowEnable;
    }

    public void setWindowEnable(boolean windowEnable) {
        this.windowEnable = windowEnable;
    }
}
