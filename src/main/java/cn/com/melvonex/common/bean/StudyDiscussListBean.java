/*
 * A read-only topic record for a discussion list. It covers who posted the topic and when, display
 * flags, counters, the latest reply, attached files and the chapters the topic belongs to. The
 * counts have mixed types, browse as text and reply as an int, so comparing or adding them needs a
 * parse first.
 */
package cn.com.melvonex.common.bean;

import cn.com.melvonex.common.bean.platform.PlatformFileBean;

import java.io.Serializable;
import java.util.List;

/**
 * One topic of a course discussion.
 */
public class StudyDiscussListBean implements Serializable {

    private String id;
    private String topic;
    private String creatorName;
    private String createTime;
    private String photo;
    private int top; // 1 置顶
    private int elite; // 0 非精华 1 精华
    private int isNew;
    private int status;
    private int role;
    private String browse; // 浏览数
    private int reply; // 回复数
    private String laststReplyDay;
    private String latestReplyTime;
    /**
     * Both lists read null unless filled, so iterate over them only after a null check.
     */
    private List<PlatformFileBean> commentFileDTOList;
    /**
     * Each CourseListBean exposes only courseName, so a topic can show chapter names but not
     * chapter ids.
     */
    private List<CourseListBean> courseStructureDTOList;

    public String getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPhoto() {
        return photo;
    }

    public int getTop() {
        return top;
    }

    public int getElite() {
        return elite;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getStatus() {
        return status;
    }

    public int getRole() {
        return role;
    }

    public String getBrowse() {
        return browse;
    }

    public int getReply() {
        return reply;
    }

    public String getLaststReplyDay() {
        return laststReplyDay;
    }

    public String getLatestReplyTime() {
        return latestReplyTime;
    }

    public List<PlatformFileBean> getCommentFileDTOList() {
        return commentFileDTOList;
    }

    public List<CourseListBean> getCourseStructureDTOList() {
        return courseStructureDTOList;
    }
}
