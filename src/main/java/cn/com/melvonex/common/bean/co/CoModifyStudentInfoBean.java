/*
 * Socket packet payload built on PacketWithID that adds only setters for a new student name and
 * photo, both null unless set.
 */
package cn.com.melvonex.common.bean.co;

import com.dratavo.socketmodule.packet.PacketWithID;

import java.io.Serializable;

/**
 * 学生修改姓名/头像的socket包（43005）
 */
public class CoModifyStudentInfoBean extends PacketWithID implements Serializable {

    private String name;
    private String photo;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
