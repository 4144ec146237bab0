/*
 * Callback for an asynchronous read that returns one typed object.
 */
package com.ql.persitst.callback;

public interface AsyReadObjectCallback<T> extends BaseAsyCallBack {

    /**
     * 读取完成
     */
    void readObjectFinished(T t);
}
