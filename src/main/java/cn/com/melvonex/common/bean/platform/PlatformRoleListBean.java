/*
 * Read-only id and display name of one management role; both stay null unless filled from outside
 * this class.
 */
package cn.com.melvonex.common.bean.platform;

import java.io.Serializable;

/**
 * One role of a platform account.
 */
public class PlatformRoleListBean implements Serializable {

    private String manageRoleId;
    private String manageRoleName;

    public String getManageRoleId() {
        return manageRoleId;
    }

    public String getManageRoleName() {
        return manageRoleName;
    }
}
