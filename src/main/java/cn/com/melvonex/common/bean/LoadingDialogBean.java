/*
 * Signals whether a loading dialog should show and what text it displays. The class has getters
 * only, so its values are fixed at construction, and the no-argument and one-argument constructors
 * leave content null.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * 加载框显示隐藏bean
 */

public class LoadingDialogBean implements Serializable {
    private String content;
    private boolean show;

    public LoadingDialogBean() {
    }


    public LoadingDialogBean(boolean show) {
        this.show = show;
    }

    public LoadingDialogBean(boolean show, String content) {
        this.content = content;
        this.show = show;
    }

    public String getContent() {
        return content;
    }

    public boolean isShow() {
        return show;
    }
}
