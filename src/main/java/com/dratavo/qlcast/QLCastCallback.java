package com.dratavo.qlcast;

/**
 * 类 描 述：推流回调
 */
public interface QLCastCallback {

    /**
     * 推流计帧成功
     */
    void onSuccess();


    /**
     * 推流失败
     * @param errorCode 错误码
     */
    void onError(int errorCode);

    /**
     * 推流完成回调
     */
    void onFinish();
}
