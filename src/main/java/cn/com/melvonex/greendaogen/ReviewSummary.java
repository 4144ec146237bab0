/*
 * Plain holder for one REVIEW_SUMMARY row: a nullable Long key and four strings. ReviewSummaryDao
 * fills it through the full constructor or the setters and reads it back through the getters.
 */
package cn.com.melvonex.greendaogen;

import java.io.Serializable;

/**
 * 复习题 数据库
 */
public class ReviewSummary implements Serializable {

    /**
     * Fixed stream version for Serializable; changing it makes earlier serialized instances fail
     * to deserialize.
     */
    private static final long serialVersionUID = 2132119618617863593L;
    /**
     * Null until the entity is inserted, when ReviewSummaryDao.updateKeyAfterInsert stores the new
     * row id.
     */
    private Long id;
    //题目id
    private String ques_id;
    //用户id
    private String user_id;
    //题目名字
    private String ques_name;
    //题目内容
    private String ques_content;

    public ReviewSummary() {
    }

    /**
     * ReviewSummaryDao.readEntity calls this with the columns in this order.
     */
    public ReviewSummary(Long id, String ques_id, String user_id, String ques_name, String ques_content) {
        this.id = id;
        this.ques_id = ques_id;
        this.user_id = user_id;
        this.ques_name = ques_name;
        this.ques_content = ques_content;
    }

    /**
     * Sets only the key; the four strings stay null.
     */
    public ReviewSummary(Long id) {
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
