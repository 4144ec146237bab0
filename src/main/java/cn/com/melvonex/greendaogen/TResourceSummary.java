/*
 * Plain serializable holder for one row of the TRESOURCE_SUMMARY table; TResourceSummaryDao fills
 * it from a cursor through the all-fields constructor or the setters and reads it back through the
 * getters.
 */
package cn.com.melvonex.greendaogen;

import java.io.Serializable;

/**
 * 截图题、卡片题缓存 数据库
 */
public class TResourceSummary implements Serializable {

    /**
     * A fixed serialVersionUID keeps objects serialized before a field change readable, as long as
     * the change stays compatible.
     */
    private static final long serialVersionUID = 2897019354774810385L;
    /**
     * Null until the row is inserted; TResourceSummaryDao then sets it to the generated row id.
     */
    private Long id;
    //用户id
    private String user_id;
    //试题id
    private String ques_id;
    //试题内容(JSON)
    private String ques_content;
    //是否已提交 1是 0否
    private int isSubmit;
    //学科类型
    private int subject_type;
    //创建时间
    private String create_time;

    /**
     * Leaves isSubmit at 0, which the field comment reads as not submitted, and subject_type at 0.
     */
    public TResourceSummary() {
    }

    /**
     * TResourceSummaryDao.readEntity calls this with the columns in this order.
     */
    public TResourceSummary(Long id, String user_id, String ques_id, String ques_content, int isSubmit, int subject_type, String create_time) {
        this.id = id;
        this.user_id = user_id;
        this.ques_id = ques_id;
        this.ques_content = ques_content;
        this.isSubmit = isSubmit;
        this.subject_type = subject_type;
        this.create_time = create_time;
    }

    /**
     * Sets only the key; both int fields stay 0 and the strings null.
     */
    public TResourceSummary(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getQues_id() {
        return ques_id;
    }

    public void setQues_id(String ques_id) {
        this.ques_id = ques_id;
    }

    public String getQues_content() {
        return ques_content;
    }

    public void setQues_content(String ques_content) {
        this.ques_content = ques_content;
    }

    public int getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(int isSubmit) {
        this.isSubmit = isSubmit;
    }

    public int getSubject_type() {
        return subject_type;
    }

    public void setSubject_type(int subject_type) {
        this.subject_type = subject_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

}
