/*
 * Full-screen image preview with no selection or delete controls. It hides the delete button,
 * wires up the back button and shows a "current/total" title that follows ViewPager swipes.
 * mCurrentPosition, mImageItems, topBar and the other views come from ImagePreviewBaseActivity and
 * must be ready by the time super.onCreate returns. A single tap on the image switches between
 * showing the top bar and full-screen mode.
 */
package com.lzy.imagepicker.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.viewpager.widget.ViewPager;

import com.lzy.imagepicker.R;

public class ImagePreviewNoSelectActivity extends ImagePreviewBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_del).setVisibility(View.GONE);
        topBar.findViewById(R.id.btn_back).setOnClickListener(this);
        // Positions start at 0, so the title shows position + 1. For example, the first of five
        // images is formatted with the values 1 and 5.
        mTitleCount.setText(getString(R.string.preview_image_count, mCurrentPosition + 1, mImageItems.size()));

        //滑动ViewPager的时候，更新当前图片的位置和标题
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the shared mCurrentPosition in step with the page on screen.
                mCurrentPosition = position;
                mTitleCount.setText(getString(R.string.preview_image_count, mCurrentPosition + 1, mImageItems.size()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Calls finish() before super.onBackPressed() so the activity closes even when the base
        // handling does nothing else.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onImageSingleTap() {
        // When the bar is visible it slides out, the status bar turns transparent and the content
        // goes full screen. Otherwise the reverse happens. The setSystemUiVisibility calls run
        // only on API 16 and above.
        if (topBar.getVisibility() == View.VISIBLE) {
            topBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.top_out));
            topBar.setVisibility(View.GONE);
            tintManager.setStatusBarTintResource(R.color.transparent);//通知栏所需颜色
            if (Build.VERSION.SDK_INT >= 16) {
                content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        } else {
            topBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.top_in));
            topBar.setVisibility(View.VISIBLE);
            tintManager.setStatusBarTintResource(R.color.status_bar);//通知栏所需颜色
            if (Build.VERSION.SDK_INT >= 16) {
                content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }
}
