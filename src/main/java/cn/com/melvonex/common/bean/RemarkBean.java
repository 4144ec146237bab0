/*
 * Holds a school group's interactive-video switch as an int. The two constants name its values 1
 * and 0, and the setter stores any other int unchecked.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * 学校组配置
 */

public class RemarkBean implements Serializable {
    public static final int IS_INTERACT_VIDEO = 1;
    public static final int IS_NOT_INTERACT_VIDEO = 0;

    /**
     * isInteractiveVideo : 1
     */

    private int isInteractiveVideo;

    public int getIsInteractiveVideo() {
        return isInteractiveVideo;
    }

    public void setIsInteractiveVideo(int isInteractiveVideo) {
        this.isInteractiveVideo = isInteractiveVideo;
    }
}
