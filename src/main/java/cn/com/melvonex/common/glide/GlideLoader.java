/*
 * Static helpers that start Glide loads into an ImageView from a URL string, a local File or a
 * resource id. Each one binds the load to the application object rather than a screen, so the load
 * is not paused or cleared with an activity's lifecycle.
 */
package cn.com.melvonex.common.glide;

import android.widget.ImageView;

import cn.com.melvonex.common.base.BaseAppApplication;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * @作用: 图片加载
 */

public class GlideLoader {
    /**
     * Decodes as a Bitmap, so an animated image at this URL shows as a single still frame.
     */
    public static void loadUrl(String url, final ImageView imageView) {
        GlideApp.with(BaseAppApplication.getAppApplication())
                .asBitmap()
                .load(url)
                .into(imageView);
    }

    /**
     * default_img is used only as the error image when the load fails; no placeholder is set.
     */
    public static void loadUrl(String url, final ImageView imageView, int default_img) {
        GlideApp.with(BaseAppApplication.getAppApplication())
                .load(url)
                .apply(new RequestOptions().error(default_img))
                .into(imageView);
    }

    /**
     * The listener receives the success and failure callbacks; no error image is set here.
     */
    public static void loadUrl(String url, final ImageView imageView, RequestListener requestListener) {
        GlideApp.with(BaseAppApplication.getAppApplication())
                .load(url)
                .listener(requestListener)
                .into(imageView);
    }

    public static void loadLocalImage(File url, final ImageView imageView, int default_img) {
        GlideApp.with(BaseAppApplication.getAppApplication())
                .load(url)
                .apply(new RequestOptions().error(default_img))
                .into(imageView);
    }

    /**
     * No asBitmap is applied here, so a GIF resource can keep its animation.
     */
    public static void loadGifImage(int gif_img, final ImageView imageView) {
        GlideApp.with(BaseAppApplication.getAppApplication())
                .load(gif_img)
                .into(imageView);
    }
}
