/*
 * Lets the image picker library show images with Glide, tied to the given activity so loads stop
 * with it; width and height are ignored and clearMemoryCache does nothing.
 */
package cn.com.melvonex.common.glide;

import android.app.Activity;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;

public class ImagePickerGlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        if (path.contains("http") || path.contains("https")) {
            GlideApp.with(activity).load(path).into(imageView);
        } else {
            GlideApp.with(activity).load(path).into(imageView);
        }
    }

    @Override
    public void clearMemoryCache() {

    }
}
