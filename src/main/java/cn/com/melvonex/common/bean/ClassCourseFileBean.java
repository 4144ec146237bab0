/*
 * Holds one page of class course file results: a list of ClassCourseFileListBean items, a
 * QueryBean and one string value. setData, getDate and setDate all read or write that single data
 * field.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;
import java.util.List;

public class ClassCourseFileBean implements Serializable {
    private List<ClassCourseFileListBean> list;
    private String data;


    private QueryBean query;

    public List<ClassCourseFileListBean> getList() {
        return list;
    }

    public void setList(List<ClassCourseFileListBean> list) {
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
