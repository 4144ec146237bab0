/*
 * Serializable record of one study-material push. It holds its text, creator and creation time,
 * flags for end state, timing and newness, a progress rate, and the files pushed with it. It
 * exposes getters only.
 */
package cn.com.melvonex.classrelate.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One study-material push to the student.
 */
public class PushStudentListBean implements Serializable {

    private String id;
    private String content;
    private String createTime;
    private String creatorName;
    /**
     * Because the field is named isEnd, its getter is isEnd() and not isIsEnd().
     */
    private boolean isEnd; // 是否已结束
    private int isTime;
    private int isNew;
    private int rate; // 学习进度（百分比）
    /**
     * The getter returns this same list reference, so changes a caller makes to it also change
     * this bean.
     */
    private List<PushFilesDTOListBean> pushFilesDTOList;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public int getIsTime() {
        return isTime;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getRate() {
        return rate;
    }

    public List<PushFilesDTOListBean> getPushFilesDTOList() {
        return pushFilesDTOList;
    }
}
