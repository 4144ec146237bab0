/*
 * Holds four int counters for comments, homework, messages and notices, with one getter and setter
 * each and no logic. A new bean reads 0 for all four until setters run. toString prints them in
 * field order, which helps when logging.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

public class StudyDealCountBean implements Serializable {

    /**
     * The explicit 0 is the same as the int default, so each counter reads as zero until its
     * setter is called.
     */
    private int commentNum = 0;//评论

    private int homeworkNum = 0;//作业

    private int pushDataNum = 0;//消息

    private int noticeNum = 0;//通知


    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getHomeworkNum() {
        return homeworkNum;
    }

    public void setHomeworkNum(int homeworkNum) {
        this.homeworkNum = homeworkNum;
    }

    public int getPushDataNum() {
        return pushDataNum;
    }

    public void setPushDataNum(int pushDataNum) {
        this.pushDataNum = pushDataNum;
    }

    public int getNoticeNum() {
        return noticeNum;
    }

    public void setNoticeNum(int noticeNum) {
        this.noticeNum = noticeNum;
    }

    /**
     * Prints all four counters, e.g. "StudyDealCountBean{commentNum=2, homeworkNum=0,
     * pushDataNum=1, noticeNum=0}".
     */
    @Override
    public String toString() {
        return "StudyDealCountBean{" +
                "commentNum=" + commentNum +
                ", homeworkNum=" + homeworkNum +
                ", pushDataNum=" + pushDataNum +
                ", noticeNum=" + noticeNum +
                '}';
    }
}
