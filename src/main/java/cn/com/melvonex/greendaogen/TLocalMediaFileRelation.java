/*
 * Plain holder for one row that links user, test and question ids to a file name and a local path,
 * with a nullable Long key. All fields are set through the full constructor or the setters and
 * read through the getters.
 */
package cn.com.melvonex.greendaogen;

import java.io.Serializable;

/**
 * 本地媒体文件与题目的对应 数据库
 */
public class TLocalMediaFileRelation implements Serializable {

    /**
     * Serializable stream version; a different value makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1001016421294103094L;
    /**
     * Null until a row id is assigned; the id-only constructor and setId set it directly.
     */
    private Long id;
    //用户id
    private String user_id;
    //试题id
    private String test_id;
    //题目id
    private String ques_id;
    //文件名
    private String file_name;
    //本地路径
    private String file_local_path;

    /**
     * Leaves every field null.
     */
    public TLocalMediaFileRelation() {
    }

    /**
     * TLocalMediaFileRelationDao.readEntity calls this with the columns in this order.
     */
    public TLocalMediaFileRelation(Long id, String user_id, String test_id, String ques_id, String file_name, String file_local_path) {
        this.id = id;
        this.user_id = user_id;
        this.test_id = test_id;
        this.ques_id = ques_id;
        this.file_name = file_name;
        this.file_local_path = file_local_path;
    }

    /**
     * Sets only the key; all five strings stay null.
     */
    public TLocalMediaFileRelation(Long id) {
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

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getQues_id() {
        return ques_id;
    }

    public void setQues_id(String ques_id) {
        this.ques_id = ques_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_local_path() {
        return file_local_path;
    }

    public void setFile_local_path(String file_local_path) {
        this.file_local_path = file_local_path;
    }

}
