/*
 * A read-only packet; type takes one of the codes noted on the field and reads 0 when left unset.
 */
package cn.com.melvonex.common.bean;

import com.dratavo.socketmodule.packet.Packet;

import java.io.Serializable;

/**
 * 分组指导结束（socket 46003）
 */
public class GroupInstructionEndBean extends Packet implements Serializable {

    private int type; // 1 成功 2 提示并关闭 3 关闭

    public int getType() {
        return type;
    }
}
