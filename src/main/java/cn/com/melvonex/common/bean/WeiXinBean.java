package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * Result of a WeChat authorisation, posted to the login page.
 */
public class WeiXinBean implements Serializable {

    private int errCode;
    private String code;

    public WeiXinBean(int errCode, String code) {
        this.errCode = errCode;
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
