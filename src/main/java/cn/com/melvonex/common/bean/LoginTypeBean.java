/*
 * Read-only; a missing loginType reads 0, the same as the WeChat case.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * 学校当前的登录方式，0 时可用微信登录
 */
public class LoginTypeBean implements Serializable {

    private int loginType;

    public int getLoginType() {
        return loginType;
    }
}
