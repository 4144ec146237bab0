package cn.com.melvonex.common.bean.platform;

import java.io.Serializable;

/**
 * A file record of the platform. size is in bytes, as digits.
 */
public class PlatformFileBean implements Serializable {

    private String fileId;
    private String fileName;
    private String fileUrl; // 上传地址
    private String fullName; // 完整访问地址
    private String suffix;
    private String size;

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFullName() {
        return fullName;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getSize() {
        return size;
    }
}
