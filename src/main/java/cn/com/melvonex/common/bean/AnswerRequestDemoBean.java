/*
 * A reply packet read through getters only. Nothing in the class sets success or msg, so an
 * unfilled instance reads false and null.
 */
package cn.com.melvonex.common.bean;

import com.dratavo.socketmodule.packet.Packet;

import java.io.Serializable;

/**
 * 老师对学生申请展示的答复（socket 43008）
 */
public class AnswerRequestDemoBean extends Packet implements Serializable {

    private boolean success; // 是否同意
    private String msg; // 说明

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
