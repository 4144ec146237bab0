/*
 * Describes one live room a user can pick: its id and name, three stream addresses (HLS, live and
 * RTMP), a view type code and a selected flag. The accessors copy values unchanged.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

public class SingleLiveBean implements Serializable {
    private String classroomId;// 直播间id
    private String hlsUrl;
    private String liveUrl;
    private String liveViewName;// 直播间名称
    private String rtmpUrl;// 课堂直播rtmpUrl
    /**
     * Only 1 and 2 are described. As an int it reads 0 until set, which is neither of them.
     */
    private int viewType;// 1投影直播 2双屏直播
    /**
     * Nothing here clears the flag on other items, so keeping at most one room selected is up to
     * the caller.
     */
    private boolean selected;// 是否选中

    public void setClassroomId(String classroomId) {
        this.classroomId = classroomId;
    }

    public String getClassroomId() {
        return classroomId;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveViewName(String liveViewName) {
        this.liveViewName = liveViewName;
    }

    public String getLiveViewName() {
        return liveViewName;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
