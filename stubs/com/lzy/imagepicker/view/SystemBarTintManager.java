/*
 * Stands for the image picker library (com.lzy.imagepicker), which is not served. Written from the
 * callers in this tree (the preview screens tint the status bar).
 */
package com.lzy.imagepicker.view;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Colours the status bar of one activity.
 */
public class SystemBarTintManager {

    private final Activity mActivity;

    public SystemBarTintManager(Activity activity) {
        mActivity = activity;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * Sets the status bar to the colour resource res.
     */
    public void setStatusBarTintResource(int res) {
        mActivity.getWindow().setStatusBarColor(mActivity.getResources().getColor(res));
    }
}
