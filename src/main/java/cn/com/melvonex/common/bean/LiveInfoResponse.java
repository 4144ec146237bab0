/*
 * Describes the live view settings: an enable flag, an isMulti flag and a list of SingleLiveBean
 * views, each with a name and a url in the sample.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;
import java.util.List;

public class LiveInfoResponse implements Serializable {

    /**
     * 内网穿透，多路流，打开可以回放的开关
     */
    public static final int MANY_STREAM = 1;

    /**
     * enable : 0
     * isMulti : 0
     * viewlist : [{"name":"老师机","url":"..."},{"name":"教室摄像头","url":"..."},{"name":"投影仪","url":"..."},{"name":"PPT","url":"..."}]
     */

    private int enable;
    /**
     * An int flag like enable that defaults to 0 until set. MANY_STREAM above is the int constant
     * 1 declared in the same class.
     */
    private int isMulti;
    private List<SingleLiveBean> viewlist;

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getEnable() {
        return enable;
    }

    public void setIsMulti(int isMulti) {
        this.isMulti = isMulti;
    }

    public int getIsMulti() {
        return isMulti;
    }

    public List<SingleLiveBean> getViewlist() {
        return viewlist;
    }

    public void setViewlist(List<SingleLiveBean> viewlist) {
        this.viewlist = viewlist;
    }

}
