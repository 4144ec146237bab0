/*
 * Receives the four BottomDialog choices, each with the tapped view; the dialog dismisses itself
 * after the call.
 */
package cn.com.melvonex.personal.ui;

import android.view.View;

public interface BottomListener {

    /**
     * 拍照
     */
    void takePhoto(View view);

    /**
     * 从相册中选
     */
    void selectFromAblum(View view);

    /**
     * 保存照片
     */
    void savePhoto(View view);

    /**
     * 取消
     */
    void cancel(View view);
}
