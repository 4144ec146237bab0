/*
 * Pairs a time label with the FilesShowBean works shown at that time. Both fields are read-only,
 * and list reads null if never filled.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Works shown at one time.
 */
public class FilesShowListBean implements Serializable {

    private String timeStr;
    private List<FilesShowBean> list;

    public String getTimeStr() {
        return timeStr;
    }

    public List<FilesShowBean> getList() {
        return list;
    }
}
