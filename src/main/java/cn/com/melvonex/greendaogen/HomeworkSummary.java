/*
 * Holds one row of the HOMEWORK_SUMMARY table as a serializable bean; HomeworkSummaryDao writes it
 * through the getters and reads it through the five-argument constructor or the setters.
 */
package cn.com.melvonex.greendaogen;

import java.io.Serializable;

/**
 * 评论题 数据库
 */
public class HomeworkSummary implements Serializable {

    /**
     * Must stay fixed so serialized instances can still be read back after the class changes.
     */
    private static final long serialVersionUID = -4665446819405928244L;
    /**
     * Null until insert; HomeworkSummaryDao.updateKeyAfterInsert then stores the new row id here.
     */
    private Long id;
    //评论题id
    private String ques_id;
    //评论用户id
    private String user_id;

    //评论题名字
    private String ques_name;
    //评论内容
    private String ques_content;

    public HomeworkSummary() {
    }

    /**
     * Argument order matches the table's column order that HomeworkSummaryDao.readEntity reads,
     * from _id to QUES_CONTENT.
     */
    public HomeworkSummary(Long id, String ques_id,
            String user_id, String ques_name, String ques_content) {
        this.id = id;
        // ques_id and user_id map to NOT NULL columns, while ques_name and ques_content may stay
        // null.
        this.ques_id = ques_id;
        this.user_id = user_id;
        this.ques_name = ques_name;
        this.ques_content = ques_content;
    }

    public HomeworkSummary(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQues_id() {
        return ques_id;
    }

    public void setQues_id(String ques_id) {
        this.ques_id = ques_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getQues_name() {
        return ques_name;
    }

    public void setQues_name(String ques_name) {
        this.ques_name = ques_name;
    }

    public String getQues_content() {
        return ques_content;
    }

    public void setQues_content(String ques_content) {
        this.ques_content = ques_content;
    }

}
