/*
 * An outgoing login packet that the client fills through setters only. It carries identity
 * (account, userName), app and connection kind (appType, connectType), two avatar values and the
 * auditor flag. Nothing in the class reads the values back.
 */
package cn.com.melvonex.common.bean;

import com.dratavo.socketmodule.packet.PacketWithID;

import java.io.Serializable;

/**
 * 学生登录课堂的socket包（40001）。userId comes from PacketWithID, userType from Packet.
 */
public class LoginPCBean extends PacketWithID implements Serializable {

    private String account; // 学号
    private int appType;
    private String userName;
    private int connectType;
    /**
     * photo and avatarRelativeUrl are set independently; neither is derived from the other here.
     */
    private String photo;
    private String avatarRelativeUrl;
    private boolean auditor; // 是否旁听

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setAvatarRelativeUrl(String avatarRelativeUrl) {
        this.avatarRelativeUrl = avatarRelativeUrl;
    }

    public void setAuditor(boolean auditor) {
        this.auditor = auditor;
    }
}
