/*
 * Holds a page of class files: a list of ClassCourceFileListBean items, a QueryBean and one string
 * value. That string is written by setData or setDate and is read back only through getDate,
 * because all three use the data field.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;
import java.util.List;

public class ClassFileBean implements Serializable {
    private List<ClassCourceFileListBean> list;
    private String data;
    private QueryBean query;

    public List<ClassCourceFileListBean> getList() {
        return list;
    }

    public void setList(List<ClassCourceFileListBean> list) {
        this.list = list;
    }

    public void setData(String data) {
        this.data = data;
    }

    public QueryBean getQuery() {
        return query;
    }

    public void setQuery(QueryBean query) {
        this.query = query;
    }

    public String getDate() {

        return data;
    }

    public void setDate(String date) {

        this.data = date;
    }

}
