/*
 * Stands for the image picker library (com.lzy.imagepicker), which is not served. Written from the
 * callers in this tree.
 */
package com.lzy.imagepicker;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

/**
 * Hands an image list to a preview screen without putting it into the Intent: the caller sets the
 * list, then starts the preview, which reads it in onCreate.
 */
public class DataHolder {

    private static final DataHolder mInstance = new DataHolder();

    private List<ImageItem> mData;

    private DataHolder() {
    }

    public static DataHolder getInstance() {
        return mInstance;
    }

    public void setData(List<ImageItem> data) {
        mData = data;
    }

    public List<ImageItem> getData() {
        return mData;
    }
}
