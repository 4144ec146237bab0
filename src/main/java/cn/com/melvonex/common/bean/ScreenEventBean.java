/*
 * An outgoing packet with three write-only fields: url, student_id and student_name. The same
 * class is used for every listed code, from start through pad share to end.
 */
package cn.com.melvonex.common.bean;

import com.dratavo.socketmodule.packet.PacketWithID;

import java.io.Serializable;

/**
 * 学生推流地址的socket包（46011 / 80005 开始，43006 平板共享，46013 / 80007 结束）
 */
public class ScreenEventBean extends PacketWithID implements Serializable {

    private String url;
    private String student_id;
    private String student_name;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }
}
