/*
 * Serializable handout record that is also a MultiItemEntity, so a multi-type adapter can place it
 * in a tree list. Every instance reports the same item type. Most fields are read-only here.
 * suffix, fileUrl, remark and isMultiView have setters, so callers can adjust them after the
 * record is built.
 */
package cn.com.melvonex.classrelate.study.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One handout file of the course tree, item type 3.
 */
public class HandoutDTOListBean implements Serializable, MultiItemEntity {

    private int fileType;
    private String fileName;
    private String suffix;
    private String fileSize;
    private String createTimeStr;
    private String fileUrl;
    private String fileRelativeUrl;
    private String remark; // 互动视频信息（json）
    private String isMultiView; // "1" 多视角

    public int getFileType() {
        return fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileRelativeUrl() {
        return fileRelativeUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsMultiView() {
        return isMultiView;
    }

    public void setIsMultiView(String isMultiView) {
        this.isMultiView = isMultiView;
    }

    /**
     * Returns the constant 3 whatever the field values are, so all handouts share one row type.
     * Changing this number moves every handout to a different view type in the adapter.
     */
    @Override
    public int getItemType() {
        // ClassTalkFatherAdapter.TYPE_GRAND_SON
        return 3;
    }
}
