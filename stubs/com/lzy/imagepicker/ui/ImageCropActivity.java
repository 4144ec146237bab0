/*
 * Stands for the image picker library (com.lzy.imagepicker), which is not served. Written from the
 * callers in this tree.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Crops the first selected image to the configured frame and saves it at the output size (JPEG,
 * in the app's cache). The crop becomes the only selected image and is returned as
 * {@link ImagePicker#RESULT_CODE_ITEMS} with {@link ImagePicker#EXTRA_RESULT_ITEMS}.
 */
public class ImageCropActivity extends Activity implements View.OnClickListener {

    private ImagePicker imagePicker;
    private CropImageView mCropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.imagepicker_activity_image_crop);
        imagePicker = ImagePicker.getInstance();
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.imagepicker_ok).setOnClickListener(this);
        mCropImageView = findViewById(R.id.imagepicker_crop_view);
        mCropImageView.setFocusSize(imagePicker.getFocusWidth(), imagePicker.getFocusHeight());

        String path = imagePicker.getSelectedImages().get(0).path;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Bitmap bitmap = decode(path, Math.max(dm.widthPixels, dm.heightPixels));
        if (bitmap == null) {
            Toast.makeText(this, R.string.imagepicker_crop_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mCropImageView.setImageBitmap(bitmap);
    }

    /**
     * Decodes the file at about maxSide pixels on its longer side, turned upright as its EXIF tag
     * says (camera photos).
     */
    private Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            degrees = new ExifInterface(path).getRotationDegrees();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.imagepicker_ok) {
            saveCrop();
        }
    }

    private void saveCrop() {
        // The crop is always a rectangle in this stub, and the saveRectangle setting is never
        // read; the library's crop screen also offers a circle frame, and saveRectangle decides
        // whether a circle crop is saved as its square.
        Bitmap crop = mCropImageView.getCropBitmap(imagePicker.getOutPutX(), imagePicker.getOutPutY());
        if (crop == null) {
            return;
        }
        File dir = new File(getCacheDir(), "imagepicker_crop");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.imagepicker_crop_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.name = file.getName();
        item.size = file.length();
        imagePicker.clearSelectedImages();
        imagePicker.addSelectedImageItem(0, item, true);

        Intent intent = new Intent();
        intent.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(imagePicker.getSelectedImages()));
        setResult(ImagePicker.RESULT_CODE_ITEMS, intent);
        finish();
    }
}
