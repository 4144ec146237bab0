/*
 * Callback for an asynchronous read that returns a typed list.
 */
package com.ql.persitst.callback;

import java.util.List;

public interface AsyReadListCallback<T> extends BaseAsyCallBack {

    /**
     * 读取完成
     */
    void readListFinished(List<T> list);
}
