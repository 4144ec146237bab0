/*
 * Serves as one row of a sectioned list. The constructor hands isHeader and the header text to
 * SectionEntity, and the caller then fills either the file fields or, for a header, dateTip and
 * week through setters. Only name, fileName, fileInfoFileUrl, fileType, dateTip, week and
 * titleName are writable here. fileBusinessType, fileSize, createTime, courseListId and courseName
 * have getters only.
 */
package cn.com.melvonex.common.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

/**
 * One class-file row, or a date header row (isHeader) that carries only dateTip and week.
 * fileType is the file kind (101 txt … 111), fileBusinessType its source (1 whiteboard, 2/4 mark,
 * 6 snapshot, …).
 */
public class ClassCourceFileListBean extends SectionEntity implements Serializable {

    private String name; // 显示名
    private String fileName; // 文件名（含后缀）
    private String fileInfoFileUrl; // 文件地址
    private int fileType; // 文件类型
    /**
     * Has no setter, so code cannot change it after construction; left unset it reads 0, which
     * matches none of the listed sources.
     */
    private int fileBusinessType; // 业务类型
    /**
     * Kept as a string, so any size comparison needs parsing first.
     */
    private String fileSize;
    private String createTime;
    private String courseListId; // 课堂id
    private String courseName;
    private String dateTip;
    private String week;
    private String titleName; // 打开文件页的标题，为空时用默认标题

    /**
     * The header text goes to SectionEntity unchanged. A row built with isHeader true keeps null
     * and 0 in its file fields unless they are set afterwards.
     */
    public ClassCourceFileListBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileInfoFileUrl() {
        return fileInfoFileUrl;
    }

    public void setFileInfoFileUrl(String fileInfoFileUrl) {
        this.fileInfoFileUrl = fileInfoFileUrl;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileBusinessType() {
        return fileBusinessType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCourseListId() {
        return courseListId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getDateTip() {
        return dateTip;
    }

    public void setDateTip(String dateTip) {
        this.dateTip = dateTip;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
