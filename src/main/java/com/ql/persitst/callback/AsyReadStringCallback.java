/*
 * Callback for an asynchronous read that returns a single string.
 */
package com.ql.persitst.callback;

public interface AsyReadStringCallback extends BaseAsyCallBack {

    /**
     * 读取完成
     */
    void readStringFinished(String string);
}
