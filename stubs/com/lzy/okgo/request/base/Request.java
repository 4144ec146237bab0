package com.lzy.okgo.request.base;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Stands for OkGo 3.x's {@code com.lzy.okgo.request.base.Request}: the common part of a request
 * (url, tag, headers, params) and its two ways of running, {@link #execute()} (synchronous, the
 * raw OkHttp response) and {@link #execute(Callback)} (asynchronous, through a callback).
 *
 * @param <T> the type the callback converts the answer to
 * @param <R> the request's own type, returned by the chained setters
 */
public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    /** Header name to value; a later value replaces an earlier one. */
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    /** Text parameters; a key may hold several values. */
    protected final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    /** File parameters (POST sends them as multipart). */
    protected final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    /**
     * @param isReplace first value, default true: true replaces the key's earlier values, false
     *                  adds one more value under the same key
     */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
            List<String> values = urlParamsMap.get(key);
            if (values == null || replace) {
                values = new ArrayList<>();
                urlParamsMap.put(key, values);
            }
            values.add(value);
        }
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        if (key != null && file != null) {
            List<File> files = fileParamsMap.get(key);
            if (files == null) {
                files = new ArrayList<>();
                fileParamsMap.put(key, files);
            }
            files.add(file);
        }
        return (R) this;
    }

    /**
     * Builds the OkHttp request (method, url, params and body) that is sent.
     */
    protected abstract okhttp3.Request generateRequest();

    /** Adds the tag and the headers to a builder that already holds the url and method. */
    protected okhttp3.Request.Builder appendTagAndHeaders(okhttp3.Request.Builder builder) {
        if (tag != null) {
            builder.tag(tag);
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    /**
     * Sends the request on the calling thread and returns OkHttp's response as it is (any status);
     * the caller reads and closes its body.
     */
    public okhttp3.Response execute() throws IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).execute();
    }

    /**
     * Sends the request in the background. On the main thread: {@code onStart} (it may still add
     * headers), then, once the answer came and {@code convertResponse} ran on the background
     * thread, {@code onSuccess} or {@code onError}, and at last {@code onFinish}. A status outside
     * 2xx ends in onError with an {@link HttpException}. A call cancelled by tag delivers nothing.
     * The callback's type is not tied to the request's, so a callback of another type is accepted.
     */
    @SuppressWarnings("unchecked")
    public void execute(final Callback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                final Call call;
                try {
                    call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
                } catch (Throwable e) {
                    // e.g. an url OkHttp can't parse
                    callback.onError(Response.error(e, null));
                    callback.onFinish();
                    return;
                }
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call c, IOException e) {
                        if (!c.isCanceled()) {
                            deliver(callback, Response.error(e, null), c);
                        }
                    }

                    @Override
                    public void onResponse(Call c, okhttp3.Response rawResponse) {
                        Response result;
                        try {
                            if (!rawResponse.isSuccessful()) {
                                result = Response.error(new HttpException(rawResponse), rawResponse);
                            } else {
                                Object body = callback.convertResponse(rawResponse);
                                result = Response.success(body, rawResponse);
                            }
                        } catch (Throwable e) {
                            result = Response.error(e, rawResponse);
                        } finally {
                            rawResponse.close();
                        }
                        deliver(callback, result, c);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void deliver(final Callback callback, final Response result, final Call call) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                if (result.isSuccessful()) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
                callback.onFinish();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            OkGo.getInstance().getDelivery().post(runnable);
        }
    }
}
