/*
 * Carries a source string, an interaction remark, a nested TaskVideoToH5SubBean and an int
 * multi-view flag, with plain getters and setters and no logic. The nested bean is stored by
 * reference.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

public class TaskVideoToH5Bean implements Serializable {

    private String src;

    private String interactRemark;

    private TaskVideoToH5SubBean taskData;

    /**
     * An int rather than a boolean, so any value passes through, and its getter is getIsMultiView.
     */
    private int isMultiView;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getInteractRemark() {
        return interactRemark;
    }

    public void setInteractRemark(String interactRemark) {
        this.interactRemark = interactRemark;
    }

    public TaskVideoToH5SubBean getTaskData() {
        return taskData;
    }

    public void setTaskData(TaskVideoToH5SubBean taskData) {
        this.taskData = taskData;
    }

    public int getIsMultiView() {
        return isMultiView;
    }

    public void setIsMultiView(int isMultiView) {
        this.isMultiView = isMultiView;
    }
}
