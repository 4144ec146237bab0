/*
 * Holds one page of class course results: a list of ClassCourseListBean items, a QueryBean and one
 * string value. The string has three accessors, setData, getDate and setDate, and all of them use
 * the same data field.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;
import java.util.List;

public class ClassCourseBean implements Serializable {
    private List<ClassCourseListBean> list;
    private String data;
    private QueryBean query;

    public List<ClassCourseListBean> getList() {
        return list;
    }

    public void setList(List<ClassCourseListBean> list) {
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
