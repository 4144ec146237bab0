/*
 * Serializable description of one pushed study file. It carries names, a suffix, a URL and two int
 * codes that callers read to choose a viewer and to judge conversion state. Only suffix, remark,
 * fileUrl and isMultiView can be changed after creation. WebViewFragment receives an instance in
 * its arguments and loads fileUrl, falling back to fullName.
 */
package cn.com.melvonex.classrelate.study.bean;

import java.io.Serializable;

/**
 * One pushed study file. covertType picks the viewer (1/3/4 web, 2 PDF, 5 image); status is the PDF
 * conversion (0 failed, 1 done, 2 converting).
 */
public class PushFilesDTOListBean implements Serializable {

    private String fileId;
    private String fileName;
    private String fullName;
    private String fullPDFName;
    private String suffix;
    /**
     * The field is spelled covertType, matching its getter; renaming the field changes the Java
     * serialized form of this class.
     */
    private int covertType;
    private int status;
    private String remark;
    private String fileUrl;
    private String isMultiView;

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getFullPDFName() {
        return fullPDFName;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getCovertType() {
        return covertType;
    }

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getIsMultiView() {
        return isMultiView;
    }

    public void setIsMultiView(String isMultiView) {
        this.isMultiView = isMultiView;
    }
}
