/*
 * Saves a bitmap as a JPEG into the shared image collection. bitmapToSD calls onBefore on the
 * caller's thread and does the save on a new thread. It then posts onSuccess or onError, followed
 * by onFinal, to the activity's UI thread. Below Android Q, saveToGallery uses the older
 * insertImage call. From Q on, it writes a pending MediaStore entry under the Pictures folder,
 * then publishes it or deletes it.
 */
package cn.com.melvonex.common.sandbox;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import cn.com.melvonex.common.config.ENV;

import java.io.OutputStream;

/**
 * 把图片存入系统相册（MediaStore）
 */
public class SandBoxUtil {

    public static SandBoxUtil getInstance() {
        return SandBoxUtilHolder.INSTANCE;
    }

    /**
     * 在后台线程保存为 JPEG，结果回到主线程
     */
    public void bitmapToSD(Activity activity, Bitmap bitmap, SandBox2SDCallback callback) {
        // Runs before the thread starts, on whichever thread called bitmapToSD.
        callback.onBefore();
        new Thread(() -> {
            // A new thread is started for each call, with no queue or limit.
            boolean success = saveToGallery(activity.getContentResolver(), bitmap);
            activity.runOnUiThread(() -> {
                if (success) {
                    callback.onSuccess();
                } else {
                    callback.onError();
                }
                // Runs after either outcome, so cleanup such as hiding a progress view belongs in
                // onFinal.
                callback.onFinal();
            });
        }).start();
    }

    private boolean saveToGallery(ContentResolver resolver, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        // The name comes from the current time in milliseconds, e.g. IMG_1700000000000.jpg.
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // insertImage returns the new entry's URI string or null, so null counts as
                // failure.
                return MediaStore.Images.Media.insertImage(resolver, bitmap, name, null) != null;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + ENV.sdName);
            // IS_PENDING 1 keeps the entry hidden from other apps while its bytes are written; it
            // is cleared once the write succeeds.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            boolean written;
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // A null stream and a failed compress both count as not written; quality 100 is
                // the highest JPEG quality.
                written = out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            if (!written) {
                // Removes the pending entry so no empty image is left behind.
                resolver.delete(uri, null, null);
                return false;
            }
            // Reuses the values object with only IS_PENDING 0, so update changes just that column.
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static class SandBoxUtilHolder {
        private static final SandBoxUtil INSTANCE = new SandBoxUtil();
    }
}
