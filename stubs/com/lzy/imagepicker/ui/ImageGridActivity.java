/*
 * Stands for the image picker library (com.lzy.imagepicker), which is not served. Written from the
 * callers in this tree.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the device's images (MediaStore), newest first, with an optional camera cell in front.
 * Multi mode: taps select up to the limit and the done button returns them. Single mode: a tap
 * returns the image, or first crops it when crop is on. The result is
 * {@link ImagePicker#RESULT_CODE_ITEMS} with the images in {@link ImagePicker#EXTRA_RESULT_ITEMS}.
 */
public class ImageGridActivity extends Activity implements View.OnClickListener {

    private static final int COLUMNS = 3;

    private ImagePicker imagePicker;
    private final ArrayList<ImageItem> mImages = new ArrayList<>();
    private GridAdapter mAdapter;
    private Button mDoneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.imagepicker_activity_image_grid);
        imagePicker = ImagePicker.getInstance();
        // Each visit starts with nothing selected: the caller adds what comes back to its own list.
        imagePicker.clearSelectedImages();

        findViewById(R.id.btn_back).setOnClickListener(this);
        mDoneButton = findViewById(R.id.imagepicker_ok);
        mDoneButton.setOnClickListener(this);
        mDoneButton.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
        updateDoneButton();

        GridView gridView = findViewById(R.id.imagepicker_grid);
        gridView.setEmptyView(findViewById(R.id.imagepicker_empty));
        mAdapter = new GridAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(position);
            }
        });
        // This stub queries MediaStore without asking for the storage permission, and it shows all
        // images in one list with no folder choice; the library's grid requests the permission
        // first and lets the user switch between image folders.
        loadImages();
    }

    /**
     * Reads the images off the main thread and shows them when done.
     */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ImageItem> images = new ArrayList<>();
                String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.SIZE};
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        ImageItem item = new ImageItem();
                        item.path = cursor.getString(0);
                        item.name = cursor.getString(1);
                        item.size = cursor.getLong(2);
                        if (item.path != null) {
                            images.add(item);
                        }
                    }
                    cursor.close();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImages.clear();
                        mImages.addAll(images);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void onCellClick(int position) {
        if (imagePicker.isShowCamera()) {
            if (position == 0) {
                // The camera opens here without a check of the camera permission, which the
                // library's grid requests before it starts the camera.
                imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
                return;
            }
            position--;
        }
        ImageItem item = mImages.get(position);
        ArrayList<ImageItem> selected = imagePicker.getSelectedImages();
        // In multi mode a tap on an image toggles its selection in this stub; the library's grid
        // opens its preview screen on a tap and selects through the check box.
        if (imagePicker.isMultiMode()) {
            if (selected.contains(item)) {
                imagePicker.addSelectedImageItem(position, item, false);
            } else if (selected.size() >= imagePicker.getSelectLimit()) {
                Toast.makeText(this, getString(R.string.imagepicker_select_limit, imagePicker.getSelectLimit()),
                        Toast.LENGTH_SHORT).show();
            } else {
                imagePicker.addSelectedImageItem(position, item, true);
            }
            mAdapter.notifyDataSetChanged();
            updateDoneButton();
        } else {
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(position, item, true);
            cropOrReturn();
        }
    }

    private void updateDoneButton() {
        int count = imagePicker.getSelectedImages().size();
        mDoneButton.setText(getString(R.string.imagepicker_done_count, count, imagePicker.getSelectLimit()));
        mDoneButton.setEnabled(count > 0);
    }

    /**
     * In single mode with crop on, the selection goes through the crop screen first.
     */
    private void cropOrReturn() {
        if (!imagePicker.isMultiMode() && imagePicker.isCrop()) {
            startActivityForResult(new Intent(this, ImageCropActivity.class), ImagePicker.REQUEST_CODE_CROP);
        } else {
            returnSelected();
        }
    }

    private void returnSelected() {
        Intent intent = new Intent();
        intent.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(imagePicker.getSelectedImages()));
        setResult(ImagePicker.RESULT_CODE_ITEMS, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.imagepicker_ok) {
            returnSelected();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePicker.REQUEST_CODE_TAKE && resultCode == RESULT_OK) {
            // The photo joins the selection (it replaces it in single mode) and is returned at once.
            File file = imagePicker.getTakeImageFile();
            ImagePicker.galleryAddPic(this, file);
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            item.name = file.getName();
            item.size = file.length();
            if (!imagePicker.isMultiMode()) {
                imagePicker.clearSelectedImages();
                imagePicker.addSelectedImageItem(0, item, true);
            } else if (imagePicker.getSelectedImages().size() < imagePicker.getSelectLimit()) {
                imagePicker.addSelectedImageItem(0, item, true);
            }
            cropOrReturn();
        } else if (requestCode == ImagePicker.REQUEST_CODE_CROP && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            setResult(ImagePicker.RESULT_CODE_ITEMS, data);
            finish();
        }
    }

    /**
     * Square cells: the camera cell (when shown), then one cell per image with a check box in multi
     * mode.
     */
    private class GridAdapter extends BaseAdapter {

        private static final int TYPE_CAMERA = 0;
        private static final int TYPE_IMAGE = 1;

        @Override
        public int getCount() {
            return mImages.size() + (imagePicker.isShowCamera() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return imagePicker.isShowCamera() && position == 0 ? TYPE_CAMERA : TYPE_IMAGE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (convertView == null) {
                int layout = type == TYPE_CAMERA ? R.layout.imagepicker_item_camera : R.layout.imagepicker_item_image;
                convertView = LayoutInflater.from(ImageGridActivity.this).inflate(layout, parent, false);
                int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            }
            if (type == TYPE_IMAGE) {
                ImageItem item = mImages.get(imagePicker.isShowCamera() ? position - 1 : position);
                ImageView thumb = convertView.findViewById(R.id.imagepicker_thumb);
                CheckBox check = convertView.findViewById(R.id.imagepicker_check);
                int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
                imagePicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, thumb, size, size);
                check.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
                check.setChecked(imagePicker.getSelectedImages().contains(item));
            }
            return convertView;
        }
    }
}
