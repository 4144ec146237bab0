/*
 * Pairs a file-type code with a list of PlatformFileBean entries. The list starts empty, so
 * getData returns an empty list, not null, until setData replaces it.
 */
package cn.com.melvonex.common.bean;

import cn.com.melvonex.common.bean.platform.PlatformFileBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkToJSFileBean implements Serializable {

    /**
     * Per the note: 1 vod replay, 2 video, 3 mp3, 4 image, 5 pdf, 6 web page.
     */
    private int type; // 1 vod视频回放 2 视频 3 mp3 4 图片 5 pdf  6 网页

    private List<PlatformFileBean> data = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<PlatformFileBean> getData() {
        return data;
    }

    /**
     * Stores the given list itself, so passing null makes getData return null afterwards.
     */
    public void setData(List<PlatformFileBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "WorkToJSFileBean{" +
                "type=" + type +
                ", data=" + data +
                '}';
    }
}
