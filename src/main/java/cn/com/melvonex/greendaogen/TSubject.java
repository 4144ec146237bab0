/*
 * Serializable holder for one TSUBJECT row, pairing a subject type string with its display name;
 * TSubjectDao fills it and reads it back.
 */
package cn.com.melvonex.greendaogen;

import java.io.Serializable;

/**
 * 学科 数据库
 */
public class TSubject implements Serializable {

    /**
     * Fixed so serialized objects survive compatible class changes.
     */
    private static final long serialVersionUID = -2310006635629486879L;
    /**
     * Null until TSubjectDao stores the row id given on insert.
     */
    private Long id;
    //学科类型(id)
    private String subject_type;
    //学科名
    private String subject_name;

    public TSubject() {
    }

    /**
     * TSubjectDao.readEntity calls this with the columns in this order.
     */
    public TSubject(Long id, String subject_type, String subject_name) {
        this.id = id;
        this.subject_type = subject_type;
        this.subject_name = subject_name;
    }

    /**
     * Sets only the key; type and name stay null.
     */
    public TSubject(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubject_type() {
        return subject_type;
    }

    public void setSubject_type(String subject_type) {
        this.subject_type = subject_type;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

}
