package cn.com.melvonex.common.sandbox;

/**
 * 保存到相册的回调，都在主线程调用：onBefore → onSuccess 或 onError → onFinal
 */
public interface SandBox2SDCallback {
    void onBefore();

    void onSuccess();

    void onError();

    void onFinal();
}
