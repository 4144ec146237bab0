package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * One shown work; fileUrl is relative to the platform address.
 */
public class FilesShowBean implements Serializable {

    private String fileUrl;
    private String name;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getName() {
        return name;
    }
}
