/*
 * The read-only target of a home-feed entry. It holds ids for a file (fileId, resourceId), ids for
 * a question (testId, questionId, courseTestId) and a score. Nothing here sets the fields, so
 * absent values read null.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * The file or question a home-feed entry points at.
 */
public class MainInfoFileItem implements Serializable {

    private String fileId;
    private String fileName; // 不含后缀
    /**
     * Needed together with fileName to form the full file name, since fileName has no suffix.
     */
    private String fileSuffix;
    private String fileUrl;
    private String resourceId;
    private String testId;
    private String questionId;
    private String courseTestId;
    /**
     * Stored as a string, so numeric use needs a parse.
     */
    private String score;

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getTestId() {
        return testId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getCourseTestId() {
        return courseTestId;
    }

    public String getScore() {
        return score;
    }
}
