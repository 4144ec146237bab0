/*
 * Carries a version record for an app upgrade check. It holds identifying fields, the new
 * version's code, name, description and size, where the file is stored and how to fetch it, and
 * codes for the device, enablement and the kind of upgrade. Every numeric field is a boxed type,
 * so each one is null, not 0, until it is set, and callers that unbox them must handle that. The
 * accessors copy values unchanged, and toString prints all fourteen fields.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

public class PersonalUpdateInfoBean implements Serializable {
    private Integer softwareId;//版本ID ,升级或者更新传入次参数
    private String appFileName;//用于下载apk的文件名，与apk名称一致不包括后缀
    private String projectCode;//项目标识
    private Integer deviceType;//2 为mini flat 其他版本不用传
    /**
     * Only 0 and 1 are described, and nothing here rejects other values or null.
     */
    private Integer validCls;//0 禁用，1 启用
    /**
     * A boxed Integer, so comparing it with an installed version code by unboxing throws
     * NullPointerException when the field was never set.
     */
    private Integer versionCode; //新版本号
    private String versionName; //新版本名称
    private String description;//升级内容描述
    /**
     * A Long counted in bytes: for example, 5242880 bytes divided by 1024 twice gives 5 MB.
     */
    private Long size;//App 大小，单位：字节
    private String saveAddress;//文件的OSS全路径
    private String uploadPeople;//App 上传人
    private Integer downloadCount;//upgrade 接口不返回
    private String fileHostUrl;//主机地址
    /**
     * Only 1 and 2 are described, but setUpgrade stores any Integer, including null.
     */
    private Integer upgrade;//1-> 升级 2 -> 更新

    public Integer getSoftwareId() {
        return softwareId;
    }

    public void setSoftwareId(Integer softwareId) {
        this.softwareId = softwareId;
    }

    public String getAppFileName() {
        return appFileName;
    }

    public void setAppFileName(String appFileName) {
        this.appFileName = appFileName;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public Integer getValidCls() {
        return validCls;
    }

    public void setValidCls(Integer validCls) {
        this.validCls = validCls;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getSaveAddress() {
        return saveAddress;
    }

    public void setSaveAddress(String saveAddress) {
        this.saveAddress = saveAddress;
    }

    public String getUploadPeople() {
        return uploadPeople;
    }

    public void setUploadPeople(String uploadPeople) {
        this.uploadPeople = uploadPeople;
    }

    public Integer getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(Integer downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getFileHostUrl() {
        return fileHostUrl;
    }

    public void setFileHostUrl(String fileHostUrl) {
        this.fileHostUrl = fileHostUrl;
    }

    public Integer getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(Integer upgrade) {
        this.upgrade = upgrade;
    }

    @Override
    public String toString() {
        // Unset boxed fields print as null, and string fields print quoted, so an unset
        // versionName shows as 'null'.
        return "PersonalUpdateInfoBean{" +
                "softwareId=" + softwareId +
                ", appFileName='" + appFileName + '\'' +
                ", projectCode='" + projectCode + '\'' +
                ", deviceType=" + deviceType +
                ", validCls=" + validCls +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", description='" + description + '\'' +
                ", size=" + size +
                ", saveAddress='" + saveAddress + '\'' +
                ", uploadPeople='" + uploadPeople + '\'' +
                ", downloadCount=" + downloadCount +
                ", fileHostUrl='" + fileHostUrl + '\'' +
                ", upgrade=" + upgrade +
                '}';
    }
}
