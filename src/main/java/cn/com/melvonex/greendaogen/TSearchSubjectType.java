/*
 * Serializable holder for one TSEARCH_SUBJECT_TYPE row, filled and read back by
 * TSearchSubjectTypeDao; unlike TResourceSummary, its subject type is a String and its time field
 * a nullable Long.
 */
package cn.com.melvonex.greendaogen;

import java.io.Serializable;

/**
 * 各模块最近选择的学科 数据库
 */
public class TSearchSubjectType implements Serializable {

    /**
     * Fixed so serialized objects stay readable across compatible changes to the class.
     */
    private static final long serialVersionUID = -3058788307337272479L;
    /**
     * Null until inserted, then holds the generated row id.
     */
    private Long id;
    //用户id
    private String user_id;
    //模块类型
    private String module_type;
    //学科类型
    private String subject_type;
    //最近操作时间
    private Long last_opt_time;

    /**
     * Every field starts null, including last_opt_time, which the DAO then stores as NULL.
     */
    public TSearchSubjectType() {
    }

    /**
     * TSearchSubjectTypeDao.readEntity calls this with the columns in this order.
     */
    public TSearchSubjectType(Long id, String user_id, String module_type, String subject_type, Long last_opt_time) {
        this.id = id;
        this.user_id = user_id;
        this.module_type = module_type;
        this.subject_type = subject_type;
        this.last_opt_time = last_opt_time;
    }

    /**
     * Only the key is set; the other four fields stay null.
     */
    public TSearchSubjectType(Long id) {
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

    public String getModule_type() {
        return module_type;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    public String getSubject_type() {
        return subject_type;
    }

    public void setSubject_type(String subject_type) {
        this.subject_type = subject_type;
    }

    public Long getLast_opt_time() {
        return last_opt_time;
    }

    public void setLast_opt_time(Long last_opt_time) {
        this.last_opt_time = last_opt_time;
    }

}
