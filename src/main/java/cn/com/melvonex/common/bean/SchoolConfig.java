/*
 * Holds loginConfig as raw JSON text. Nothing here parses it, so readers must decode the string
 * themselves.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

public class SchoolConfig implements Serializable {
    /**
     * loginConfig : {"short_login":false,"issdk":true}
     */

    private String loginConfig;

    public String getLoginConfig() {
        return loginConfig;
    }

    public void setLoginConfig(String loginConfig) {
        this.loginConfig = loginConfig;
    }
}
