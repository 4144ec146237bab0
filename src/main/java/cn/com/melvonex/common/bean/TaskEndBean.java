package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * Whether a study task is over.
 */
public class TaskEndBean implements Serializable {

    private int isEnd; // 0 未结束

    public int getIsEnd() {
        return isEnd;
    }
}
