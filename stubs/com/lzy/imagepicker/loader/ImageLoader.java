/*
 * Stands for the image picker library (com.lzy.imagepicker), which is not served. Written from the
 * callers in this tree; the app implements it (ImagePickerGlideImageLoader).
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Loads an image path into a view for the picker screens; width and height are the wanted size in
 * pixels, or 0 when the view decides.
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
