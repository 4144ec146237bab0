/*
 * Picks the largest size with the ratio given to setAspectRation that fits inside the space the
 * parent's measure specs offer; before a ratio is set it takes that space whole.
 */
package com.dratavo.qlcast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * @description: 按设定宽高比测量自身的 TextureView，预览画面不被拉伸
 */
public class QLFitTextureView extends TextureView {

    /**
     * Both stay 0 until a positive ratio is set, and non-positive input is ignored, so the two are
     * either both 0 or both positive.
     */
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public QLFitTextureView(Context context) {
        this(context, null);
    }

    public QLFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QLFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置宽高比，如预览尺寸 1280x720
     * @param width  宽
     * @param height 高
     */
    public void setAspectRation(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With 1280x720 in a 1000x500 space, 500*1280/720 = 888 fits, giving 888x500; in a 600x500
        // space it doesn't, giving 600x337.
        if (mRatioWidth == 0 || mRatioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (width < height * mRatioWidth / mRatioHeight) {
            // 宽度不够：以宽为准
            setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
        } else {
            setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
        }
    }
}
