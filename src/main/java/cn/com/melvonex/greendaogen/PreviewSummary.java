/*
 * Serializable bean with the same five fields as HomeworkSummary: a Long key plus question id,
 * user id, question name and content strings, read and written through PreviewSummaryDao.
 */
package cn.com.melvonex.greendaogen;

import java.io.Serializable;

public class PreviewSummary implements Serializable {

    /**
     * Must stay fixed so serialized instances can still be read back after the class changes.
     */
    private static final long serialVersionUID = 1019994790083030911L;
    /**
     * Null until the entity is given a key, such as a row id after insert.
     */
    private Long id;
    private String ques_id;
    private String user_id;

    private String ques_name;
    private String ques_content;

    public PreviewSummary() {
    }

    /**
     * Sets all five fields in key-first order: id, ques_id, user_id, ques_name, ques_content.
     */
    public PreviewSummary(Long id, String ques_id,
            String user_id, String ques_name, String ques_content) {
        this.id = id;
        this.ques_id = ques_id;
        this.user_id = user_id;
        this.ques_name = ques_name;
        this.ques_content = ques_content;
    }

    /**
     * Builds an object with only the key set; the four string fields stay null.
     */
    public PreviewSummary(Long id) {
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
