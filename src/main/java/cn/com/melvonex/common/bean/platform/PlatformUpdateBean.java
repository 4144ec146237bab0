/*
 * Describes one client upgrade package: client name, type and version, the file's id, name and
 * URL, a record id and a forced-update flag. All fields are stored and returned unchanged by plain
 * accessors, with no defaults or checks.
 */
package cn.com.melvonex.common.bean.platform;

import java.io.Serializable;

/**
 *@description: 软件升级Bean
 */
public class PlatformUpdateBean implements Serializable {
    private String clientName;
    private int clientType;
    /**
     * Both the version and the version code are Strings, so ordering two versions needs parsing.
     * Compared as text, "10" sorts before "9".
     */
    private String clientVer;
    private String clientVerCode;
    private String fileId;
    private String fileName;
    private String fileUrl;
    private String id;
    /**
     * isCompelUpdate is an int flag rather than a boolean and reads 0 until it is set.
     */
    private int isCompelUpdate;

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }
    public String getClientName() {
        return clientName;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }
    public int getClientType() {
        return clientType;
    }

    public void setClientVer(String clientVer) {
        this.clientVer = clientVer;
    }
    public String getClientVer() {
        return clientVer;
    }

    public void setClientVerCode(String clientVerCode) {
        this.clientVerCode = clientVerCode;
    }
    public String getClientVerCode() {
        return clientVerCode;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
    public String getFileId() {
        return fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public String getFileName() {
        return fileName;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
    public String getFileUrl() {
        return fileUrl;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }

    public void setIsCompelUpdate(int isCompelUpdate) {
        this.isCompelUpdate = isCompelUpdate;
    }
    public int getIsCompelUpdate() {
        return isCompelUpdate;
    }
}
