/*
 * Plain holder for one TDOWN_FILE row: a nullable Long key and four nullable strings. TDownFileDao
 * fills it through the full constructor or the setters and reads it back through the getters.
 */
package cn.com.melvonex.greendaogen;

import java.io.Serializable;

/**
 * 下载文件 数据库
 */
public class TDownFile implements Serializable {

    /**
     * Stream version for Serializable; a new value makes instances serialized under the old one
     * fail to deserialize.
     */
    private static final long serialVersionUID = 2191575365069103949L;
    /**
     * Stays null until insert, when TDownFileDao.updateKeyAfterInsert sets the row id.
     */
    private Long id;
    //文件地址
    private String host_name;
    //文件名
    private String filename;
    //课程名
    private String lesson_name;
    //文件类型
    private String file_type;

    public TDownFile() {
    }

    /**
     * TDownFileDao.readEntity calls this with the columns in this order.
     */
    public TDownFile(Long id, String host_name, String filename, String lesson_name, String file_type) {
        this.id = id;
        this.host_name = host_name;
        this.filename = filename;
        this.lesson_name = lesson_name;
        this.file_type = file_type;
    }

    /**
     * Sets only the key; every string field stays null.
     */
    public TDownFile(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHost_name() {
        return host_name;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

}
