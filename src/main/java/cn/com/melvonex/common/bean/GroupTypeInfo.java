/*
 * Pairs a version type code with a screen user id. An instance can be built empty and filled by
 * setters, or filled at once through the two-argument constructor, which takes ver_type first and
 * screenUserId second. Because both arguments are Strings, a call with the arguments swapped still
 * compiles.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

public class GroupTypeInfo implements Serializable {
    /**
     * ver_type : 2
     * screenUserId : BB16C9FE1E2F4AD79A2E702FCEE17017
     */

    private String ver_type;
    private String screenUserId;

    public GroupTypeInfo() {
    }

    public GroupTypeInfo(String ver_type, String screenUserId) {
        this.ver_type = ver_type;
        this.screenUserId = screenUserId;
    }

    public String getVer_type() {
        return ver_type;
    }

    public void setVer_type(String ver_type) {
        this.ver_type = ver_type;
    }

    public String getScreenUserId() {
        return screenUserId;
    }

    public void setScreenUserId(String screenUserId) {
        this.screenUserId = screenUserId;
    }

    @Override
    public String toString() {
        return "GroupTypeInfo{" +
                "ver_type='" + ver_type + '\'' +
                ", screenUserId='" + screenUserId + '\'' +
                '}';
    }
}
