/*
 * Stands for the image picker library (com.lzy.imagepicker), which is not served. Written from the
 * callers in this tree.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * One image: a local file path (or a URL for the read-only preview), its file name and size in
 * bytes. Travels in Intents and is saved with Gson, so it keeps plain public fields.
 */
public class ImageItem implements Serializable {

    public String name;
    public String path;
    public long size;

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
