/*
 * Stands for the image picker library (com.lzy.imagepicker), which is not served. Written from the
 * callers in this tree: the base of the project's ImagePreviewNoSelectActivity and of
 * ImagePreviewDelActivity.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lzy.imagepicker.DataHolder;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen pager over the images the caller put into {@link DataHolder}, opened at the extra
 * {@link ImagePicker#EXTRA_SELECTED_IMAGE_POSITION}. Images can be zoomed; a tap calls
 * {@link #onImageSingleTap()}. Subclasses set the title and the top bar buttons.
 */
public abstract class ImagePreviewBaseActivity extends Activity {

    protected ImagePicker imagePicker;
    /** A copy of the caller's list, so that deleting here leaves the caller's list alone. */
    protected ArrayList<ImageItem> mImageItems;
    protected int mCurrentPosition = 0;
    protected TextView mTitleCount;
    protected View content;
    protected View topBar;
    protected ViewPager mViewPager;
    protected ImagePageAdapter mAdapter;
    protected SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.imagepicker_activity_image_preview);
        imagePicker = ImagePicker.getInstance();
        List<ImageItem> data = DataHolder.getInstance().getData();
        mImageItems = data == null ? new ArrayList<>() : new ArrayList<>(data);
        mCurrentPosition = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);

        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintResource(R.color.status_bar);

        content = findViewById(R.id.imagepicker_content);
        topBar = findViewById(R.id.imagepicker_top_bar);
        mTitleCount = findViewById(R.id.imagepicker_title);
        mViewPager = findViewById(R.id.imagepicker_viewpager);
        mAdapter = new ImagePageAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mCurrentPosition, false);
    }

    /**
     * Called when the user taps the shown image.
     */
    public abstract void onImageSingleTap();

    /**
     * One zoomable page per image, loaded through the configured ImageLoader at screen size.
     */
    protected class ImagePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(ImagePreviewBaseActivity.this);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            imagePicker.getImageLoader().displayImage(ImagePreviewBaseActivity.this, mImageItems.get(position).path,
                    photoView, dm.widthPixels, dm.heightPixels);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    onImageSingleTap();
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Pages are rebuilt after a change of the list, so a deleted image disappears.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
