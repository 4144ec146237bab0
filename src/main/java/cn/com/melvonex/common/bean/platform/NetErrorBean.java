package cn.com.melvonex.common.bean.platform;

import java.io.Serializable;

/**
 * Code and message of a reply whose code is not 1.
 */
public class NetErrorBean implements Serializable {

    private int code;
    private String msg;

    public NetErrorBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
