/*
 * Carries a single int testType as a socket packet by extending BasePacket. testType reads 0 until
 * it is set.
 */
package cn.com.melvonex.common.bean;

import com.dratavo.socketmodule.packet.BasePacket;

import java.io.Serializable;

public class QuesVoteBean extends BasePacket implements Serializable {
    /**
     * testType : 1
     */

    private int testType;

    public int getTestType() {
        return testType;
    }

    public void setTestType(int testType) {
        this.testType = testType;
    }

}
