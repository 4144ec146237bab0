/*
 * Image picker loader that covers the screen with a loading dialog while Glide fetches the image,
 * and closes it when the load succeeds, fails or is cleared. A new dialog is made on each call and
 * shown before the load starts. The listener and the custom view target both capture that dialog,
 * and they use it with the activity reference to decide when to show or hide it.
 */
package cn.com.melvonex.common.glide;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.melvonex.common.R;
import cn.com.melvonex.common.widget.progress.ProgressCircularRing;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.lzy.imagepicker.loader.ImageLoader;

public class ImagePickerGlideImageUrlLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The dialog style and layout come from resources; the ring in the layout is started here
        // and stopped only by hiding it in the callbacks.
        final Dialog progressDialog = new Dialog(activity, R.style.dialog);
        View controlView = LayoutInflater.from(activity).inflate(cn.com.melvonex.res.R.layout.app_common_loading_dialog, null);
        ProgressCircularRing loading_icon = (ProgressCircularRing) controlView.findViewById(R.id.loading_icon);
        loading_icon.setVisibility(View.VISIBLE);
        loading_icon.startAnim();
        progressDialog.setContentView(controlView);
        progressDialog.show();

        // Stretch the loading dialog over the whole screen
        Display dis = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layParams = progressDialog.getWindow().getAttributes();

        Point point = new Point();
        // getRealSize counts the system bar areas, so a 1080 by 2340 panel gives 1080 and 2340
        // even while a navigation bar covers part of it.
        dis.getRealSize(point);

        layParams.width = point.x;
        layParams.height = point.y;
        // Attributes are set after show(), so the shown window is resized in place to the full
        // display.
        progressDialog.getWindow().setAttributes(layParams);
        GlideApp.with(activity).load(path).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                loading_icon.setVisibility(View.GONE);
                progressDialog.dismiss();
                // Returning false leaves Glide's own handling in place: on failure the target gets
                // the error drawable, none here, and on success the drawable goes into the
                // ImageView.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loading_icon.setVisibility(View.GONE);
                progressDialog.dismiss();
                return false;
            }
        }).into(new DrawableImageViewTarget(imageView) {
            // Runs when a load begins, including a restart after the dialog was dismissed by a
            // clear.
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // Glide clears a running load when the screen stops and begins it again on start
                if (!progressDialog.isShowing() && !activity.isFinishing()) {
                    // isShowing prevents a second show on the same dialog, and isFinishing avoids
                    // showing it on an activity that is closing.
                    progressDialog.show();
                }
            }

            // Dismissing here covers loads that end without reaching either listener callback,
            // such as a cancelled load.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                super.onLoadCleared(placeholder);
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void clearMemoryCache() {

    }
}
