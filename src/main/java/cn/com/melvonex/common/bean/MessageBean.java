/*
 * Holds one message: its ids (id, objId, courseId, classId), title, content, time and two state
 * codes. Only result can be changed here, so a caller can record locally whether a request was
 * agreed (1) or refused (2).
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * One message of the message center. objId is the notice or comment it refers to.
 */
public class MessageBean implements Serializable {

    private String id;
    /**
     * No codes for type are given in this class; compare it with the values its callers use.
     */
    private int type;
    private String objId;
    private String courseId;
    private String classId;
    private String title;
    private String content;
    private String createTime;
    private int isRead; // 0 未读 1 已读
    private int result; // 0 未处理 1 同意 2 拒绝

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getObjId() {
        return objId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getClassId() {
        return classId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getResult() {
        return result;
    }

    /**
     * Accepts any int; only 0, 1 and 2 match the codes noted on the field.
     */
    public void setResult(int result) {
        this.result = result;
    }
}
