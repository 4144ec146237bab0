/*
 * Holds a user's platform login result: identity and token, avatar paths, several int flags,
 * school details, a role list and an RTMP flag. Every field is mutable through a plain getter and
 * setter, and none is validated or given a default. Reference fields therefore read null, and int
 * and boolean fields read 0 or false, until set. The sample in the comment block shows the shape
 * of one login entry.
 */
package cn.com.melvonex.common.bean.platform;

import java.io.Serializable;
import java.util.List;

/**
 *@description: 平台登录信息
 */
public class PlatformLoginBean implements Serializable {


    /**
     * avatar :
     * avatarRelativeUrl : /other/default/images/photo.png
     * bindType : 1
     * edit : 1
     * loginType : 1
     * roleList : [{"manageRoleId":"3","manageRoleName":"教师"}]
     * token : <token>
     * userId : <userId>
     * userName :
     * userType : 1
     */

    private String avatar;
    private String avatarRelativeUrl;
    private int bindType;
    private int edit;
    private int loginType;
    private String token;
    private String userId;
    private String userName;
    /**
     * userType is stored as a String even though the sample shows a bare 1, unlike bindType, edit
     * and loginType, which are ints.
     */
    private String userType;
    private String studyNo;
    private String schoolName;
    /**
     * The list reference passed to setRoleList is stored and returned as is; each entry is a
     * PlatformRoleListBean.
     */
    private List<PlatformRoleListBean> roleList;
    /**
     * isAudit is an int flag, not a boolean, and reads 0 until setIsAudit stores a value.
     */
    private int isAudit;
    private boolean isRTMP;

    public int getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }



    public String getAvatarRelativeUrl() {
        return avatarRelativeUrl;
    }

    public void setAvatarRelativeUrl(String avatarRelativeUrl) {
        this.avatarRelativeUrl = avatarRelativeUrl;
    }

    public String getStudyNo() {
        return studyNo;
    }

    public void setStudyNo(String studyNo) {
        this.studyNo = studyNo;
    }
    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
    public int getLoginType() {
        return loginType;
    }

    public void setEdit(int edit) {
        this.edit = edit;
    }
    public int getEdit() {
        return edit;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }
    public int getBindType() {
        return bindType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
    public String getUserType() {
        return userType;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getAvatar() {
        return avatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getUserName() {
        return userName;
    }

    public void setRoleList(List<PlatformRoleListBean> roleList) {
        this.roleList = roleList;
    }
    public List<PlatformRoleListBean> getRoleList() {
        return roleList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getUserId() {
        return userId;
    }

    public void setToken(String token) {
        this.token = token;
    }
    public String getToken() {
        return token;
    }

    /**
     * The accessor pair isRTMP/setRTMP gives the bean property the name RTMP, while Java
     * serialization uses the field name isRTMP.
     */
    public boolean isRTMP() {
        return isRTMP;
    }

    public void setRTMP(boolean RTMP) {
        isRTMP = RTMP;
    }
}
