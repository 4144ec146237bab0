/*
 * Describes one entry in a school list: the display name, URL, id, header text, login config and
 * SSO callback, plus auth and feature flags and a selected mark. It implements SchoolListType so
 * it can sit in a list typed by that interface. containType marks which kind of entry it is and
 * starts as SCHOOL_NAME_TYPE. Gson SerializedName annotations let three fields be read under
 * either of two JSON names. The accessors copy values without checks.
 */
package cn.com.melvonex.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SchoolItemBean implements Serializable, SchoolListType {

    public static final int SCHOOL_TAG_TYPE = 1;
    public static final int SCHOOL_NAME_TYPE = 2;
    private String loginConfig;//登录页面跳转控制

    /**
     * These four constants give the values 1 to 4 for appAuthType. The field itself is a plain int
     * whose default is 0, which matches none of them, and setAppAuthType accepts any int.
     */
    public static final int AUTH_TYPE_ONLY_QL = 1; //只启用课有
    public static final int AUTH_TYPE_QL_WITH_UNIFY = 2;//课有采用统一认证集成，并且能更改孩子
    public static final int AUTH_TYPE_QL_WITH_UNIFY_PAGE = 3; //启用统一认证登陆页面，课有无修改孩子
    public static final int AUTH_ONLY_UNIFY_PAGE = 4; //只启用统一认证页面 无孩子

    /**
     * SOURCE retention means the annotation is dropped after compilation and can't be seen through
     * reflection at run time.
     */
    @Retention(RetentionPolicy.SOURCE) // 表明编译器将注释信息丢弃
    public @interface SchoolItemType {
    }

    // app 登录授权 ，使用appAuthType
    private int appAuthType;

    public String getSsoCallBackUrl() {
        return ssoCallBackUrl;
    }

    public void setSsoCallBackUrl(String ssoCallBackUrl) {
        this.ssoCallBackUrl = ssoCallBackUrl;
    }

    private String ssoCallBackUrl;

    public String getLoginConfig() {
        return loginConfig;
    }

    public void setLoginConfig(String loginConfig) {
        this.loginConfig = loginConfig;
    }

    /**
     * Defaults to SCHOOL_NAME_TYPE, so an item built without setting this field counts as a name
     * entry, and SCHOOL_TAG_TYPE must be set explicitly.
     */
    private int containType = SCHOOL_NAME_TYPE;//此item的type值

    // 是否支持学生端以学校或班级方式接入
    private boolean attendCodeLength;
    // 是否支持 h5人脸识别
    private boolean h5OnSchoolCloud;

    /**
     * Gson writes this field as nativeIntroduction and, when reading, also accepts headerIndex.
     */
    @SerializedName(value = "nativeIntroduction", alternate = "headerIndex")
    private String headerIndex;

    /**
     * Read from schoolName or name, and written as schoolName.
     */
    @SerializedName(value = "schoolName", alternate = "name")
    private String name;

    /**
     * Read from website or url, and written as website.
     */
    @SerializedName(value = "website", alternate = "url")
    private String url;

    private String id;

    /**
     * Kept on the item and not marked transient, so the selection travels with the object when it
     * is serialized.
     */
    private boolean selected;

    public String getHeaderIndex() {
        return headerIndex;
    }

    public void setHeaderIndex(String headerIndex) {
        this.headerIndex = headerIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getContainType() {
        return containType;
    }

    public void setContainType(int containType) {
        this.containType = containType;
    }

    public int getAppAuthType() {
        return appAuthType;
    }

    public void setAppAuthType(int appAuthType) {
        this.appAuthType = appAuthType;
    }

    public boolean isAttendCodeLength() {
        return attendCodeLength;
    }

    public void setAttendCodeLength(boolean attendCodeLength) {
        this.attendCodeLength = attendCodeLength;
    }

    public boolean isH5OnSchoolCloud() {
        return h5OnSchoolCloud;
    }

    public void setH5OnSchoolCloud(boolean h5OnSchoolCloud) {
        this.h5OnSchoolCloud = h5OnSchoolCloud;
    }
}
