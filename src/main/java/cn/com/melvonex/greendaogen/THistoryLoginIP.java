/*
 * Plain holder for one THISTORY_LOGIN_IP row: a nullable Long key, two nullable strings, a
 * nullable Long record_time and a primitive int record_type. THistoryLoginIPDao fills it through
 * the full constructor or the setters.
 */
package cn.com.melvonex.greendaogen;

import java.io.Serializable;

/**
 * 历史登录IP 数据库
 */
public class THistoryLoginIP implements Serializable {

    /**
     * Serializable stream version; changing it breaks deserializing instances written with the old
     * value.
     */
    private static final long serialVersionUID = -4295500321478930739L;
    /**
     * Null until insert, when THistoryLoginIPDao.updateKeyAfterInsert stores the row id.
     */
    private Long id;
    //IP地址
    private String ip;
    //教室名
    private String class_name;
    //记录时间
    private Long record_time;
    //记录类型
    private int record_type;

    public THistoryLoginIP() {
    }

    /**
     * THistoryLoginIPDao.readEntity calls this with the columns in this order.
     */
    public THistoryLoginIP(Long id, String ip, String class_name, Long record_time, int record_type) {
        this.id = id;
        this.ip = ip;
        this.class_name = class_name;
        this.record_time = record_time;
        this.record_type = record_type;
    }

    /**
     * Sets only the key; the strings and record_time stay null and record_type is 0.
     */
    public THistoryLoginIP(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public Long getRecord_time() {
        return record_time;
    }

    public void setRecord_time(Long record_time) {
        this.record_time = record_time;
    }

    public int getRecord_type() {
        return record_type;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }

}
