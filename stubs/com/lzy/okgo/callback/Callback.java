package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Stands for OkGo 3.x's {@code com.lzy.okgo.callback.Callback}: what an asynchronous request
 * reports. {@link #convertResponse} runs on a background thread, every other method on the main
 * thread.
 */
public interface Callback<T> {

    /** Before the request is sent; headers added to the request here are sent. */
    void onStart(Request<T, ? extends Request> request);

    /** Turns a 2xx answer into the body handed to {@link #onSuccess}; a throw ends in onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    /** Network failure, a status outside 2xx, or an exception from convertResponse. */
    void onError(Response<T> response);

    /** After onSuccess or onError. */
    void onFinish();

    /** Progress of a download written by the callback. */
    void downloadProgress(Progress progress);
}
