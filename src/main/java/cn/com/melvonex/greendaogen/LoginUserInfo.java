/*
 * Serializable entity for one row of LOGIN_USER_INFO: a nullable Long key plus the user id string,
 * read and written by LoginUserInfoDao.
 */
package cn.com.melvonex.greendaogen;

import java.io.Serializable;

/**
 * 登录用户信息 数据库
 */
public class LoginUserInfo implements Serializable {

    private static final long serialVersionUID = 1615659596466767352L;
    /**
     * Null until the row is inserted; the DAO then sets it from the new row id.
     */
    private Long id;
    //用户id
    private String user_id;

    public LoginUserInfo() {
    }

    /**
     * LoginUserInfoDao.readEntity calls this with the columns in this order.
     */
    public LoginUserInfo(Long id, String user_id) {
        this.id = id;
        this.user_id = user_id;
    }

    public LoginUserInfo(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
