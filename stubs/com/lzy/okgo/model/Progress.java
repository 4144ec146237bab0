package com.lzy.okgo.model;

/**
 * Stands for OkGo 3.x's {@code com.lzy.okgo.model.Progress}: the state of one download, as handed
 * to {@code Callback.downloadProgress}.
 */
public class Progress {
    public String url;
    public String filePath;
    public String fileName;
    /** Bytes written so far. */
    public long currentSize;
    /** Bytes expected, -1 when the server didn't say. */
    public long totalSize;
    /** currentSize / totalSize, 0..1 (0 when the total is unknown). */
    public float fraction;
}
