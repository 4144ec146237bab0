package com.lzy.okgo.model;

/**
 * Stands for OkGo 3.x's {@code com.lzy.okgo.model.Response}: the outcome handed to a callback,
 * either a converted body or the exception that stopped the request.
 */
public final class Response<T> {

    private T body;
    private Throwable exception;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.exception = exception;
        response.rawResponse = rawResponse;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /** OkHttp's response, null when none came (e.g. the connection failed); its body is closed. */
    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
