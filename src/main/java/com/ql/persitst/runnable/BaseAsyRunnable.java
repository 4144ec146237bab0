/*
 * Base task whose subclass work runs in detailRun on whatever thread calls run, after which
 * callBackAction receives the stored callback on the main thread. Subclasses supply both steps and
 * use the name, fileName and callback set by the constructor.
 */
package com.ql.persitst.runnable;

import android.os.Handler;
import android.os.Looper;

import com.ql.persitst.callback.BaseAsyCallBack;

public abstract class BaseAsyRunnable implements Runnable {
    protected String fileName;
    protected String name;
    protected BaseAsyCallBack mCallBack;

    public BaseAsyRunnable(String name, String fileName, BaseAsyCallBack callBack) {
        this.name = name;
        this.fileName = fileName;
        this.mCallBack = callBack;
    }

    @Override
    public void run() {
        detailRun();
        // Off the main thread, the callback is posted to a main-Looper Handler, so it runs later
        // rather than inline.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBackAction(mCallBack);
                }
            });
        } else {
            callBackAction(mCallBack);
        }
    }

    protected abstract void callBackAction(BaseAsyCallBack mCallBack);

    protected abstract void detailRun();

}
