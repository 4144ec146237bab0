/*
 * A read-only packet announcing group instruction; groupSize gives the number of groups and reads
 * 0 if absent.
 */
package cn.com.melvonex.common.bean;

import com.dratavo.socketmodule.packet.Packet;

import java.io.Serializable;

/**
 * 分组指导开始（socket 46001）
 */
public class GroupInstructionStartBean extends Packet implements Serializable {

    private int groupSize; // 分组数

    public int getGroupSize() {
        return groupSize;
    }
}
