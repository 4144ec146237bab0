package com.lzy.okgo.exception;

/**
 * Stands for OkGo 3.x's {@code com.lzy.okgo.exception.HttpException}: an answer whose status is
 * not 2xx. The message holds the status, e.g. "HTTP 404 Not Found".
 */
public class HttpException extends RuntimeException {

    public HttpException(okhttp3.Response response) {
        super("HTTP " + response.code() + " " + response.message());
    }
}
