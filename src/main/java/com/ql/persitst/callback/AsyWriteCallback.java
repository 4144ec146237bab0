/*
 * Callback that signals an asynchronous write has completed.
 */
package com.ql.persitst.callback;

public interface AsyWriteCallback extends BaseAsyCallBack {

    /**
     * 写入完成
     */
    void writeFinished();
}
