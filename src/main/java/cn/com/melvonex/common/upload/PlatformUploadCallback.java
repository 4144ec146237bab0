/*
 * Base callback for upload results. Subclasses must handle the list of uploaded files and may
 * override onError, whose default shows the exception text as a short toast.
 */
package cn.com.melvonex.common.upload;

import android.text.TextUtils;

import cn.com.melvonex.common.bean.platform.PlatformFileBean;

import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

/**
 * 上传结果回调，在上传线程（非主线程）调用
 */
public abstract class PlatformUploadCallback {

    protected abstract void onSuccess(List<PlatformFileBean> list);

    /**
     * 默认提示异常中的文字（PlatformUploadException 的文字已本地化，也可能没有）
     */
    protected void onError(Exception e) {
        // A null exception or an empty message shows nothing.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            ToastUtils.showShort(e.getMessage());
        }
    }
}
