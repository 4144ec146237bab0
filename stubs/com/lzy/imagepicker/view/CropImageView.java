/*
 * Stands for the image picker library (com.lzy.imagepicker), which is not served. Written from the
 * callers in this tree: the crop view of ImageCropActivity and the Style the callers configure.
 */
package com.lzy.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a bitmap under a centred crop frame of the focus size (shrunk, keeping its proportions,
 * to fit the view). The user drags and pinches the image; it always covers the frame.
 * {@link #getCropBitmap} returns the part inside the frame.
 */
public class CropImageView extends ImageView {

    /**
     * Shape of the crop frame.
     */
    public enum Style {
        RECTANGLE
    }

    private final Matrix mMatrix = new Matrix();
    private final RectF mFocusRect = new RectF();
    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    private int mFocusWidth = 250;
    private int mFocusHeight = 250;
    /** Smallest scale at which the image still covers the frame. */
    private float mMinScale = 1f;
    private float mLastX;
    private float mLastY;
    private int mLastPointerCount;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mMaskPaint.setColor(0xAA000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    /**
     * Size of the crop frame in pixels.
     */
    public void setFocusSize(int width, int height) {
        mFocusWidth = width;
        mFocusHeight = height;
        fitImage();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Places the frame in the middle of the view and scales the image to just cover it.
     */
    private void fitImage() {
        int w = getWidth();
        int h = getHeight();
        if (mBitmap == null || w == 0 || h == 0 || mFocusWidth <= 0 || mFocusHeight <= 0) {
            return;
        }
        float frameScale = Math.min(1f, Math.min(w * 0.9f / mFocusWidth, h * 0.9f / mFocusHeight));
        float fw = mFocusWidth * frameScale;
        float fh = mFocusHeight * frameScale;
        mFocusRect.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        mMinScale = Math.max(fw / mBitmap.getWidth(), fh / mBitmap.getHeight());
        mMatrix.setScale(mMinScale, mMinScale);
        mMatrix.postTranslate(mFocusRect.centerX() - mBitmap.getWidth() * mMinScale / 2,
                mFocusRect.centerY() - mBitmap.getHeight() * mMinScale / 2);
        setImageMatrix(mMatrix);
        invalidate();
    }

    /**
     * Undoes a zoom-out below the covering scale and any move that uncovers part of the frame.
     */
    private void keepFrameCovered() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        if (scale < mMinScale) {
            mMatrix.postScale(mMinScale / scale, mMinScale / scale, mFocusRect.centerX(), mFocusRect.centerY());
        }
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(image);
        float dx = 0;
        float dy = 0;
        if (image.left > mFocusRect.left) {
            dx = mFocusRect.left - image.left;
        } else if (image.right < mFocusRect.right) {
            dx = mFocusRect.right - image.right;
        }
        if (image.top > mFocusRect.top) {
            dy = mFocusRect.top - image.top;
        } else if (image.bottom < mFocusRect.bottom) {
            dy = mFocusRect.bottom - image.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        // The drag follows the middle of the fingers still down.
        int action = event.getActionMasked();
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = 0;
        float x = 0;
        float y = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        if (count > 0) {
            x /= count;
            y /= count;
        }
        if (action == MotionEvent.ACTION_MOVE && count == mLastPointerCount) {
            mMatrix.postTranslate(x - mLastX, y - mLastY);
            keepFrameCovered();
        }
        mLastX = x;
        mLastY = y;
        mLastPointerCount = (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) ? 0 : count;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFocusRect.isEmpty()) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, mFocusRect.top, mMaskPaint);
        canvas.drawRect(0, mFocusRect.bottom, w, h, mMaskPaint);
        canvas.drawRect(0, mFocusRect.top, mFocusRect.left, mFocusRect.bottom, mMaskPaint);
        canvas.drawRect(mFocusRect.right, mFocusRect.top, w, mFocusRect.bottom, mMaskPaint);
        canvas.drawRect(mFocusRect, mBorderPaint);
    }

    /**
     * The part of the image inside the frame, scaled to outX × outY pixels; null before an image is
     * shown and laid out.
     */
    public Bitmap getCropBitmap(int outX, int outY) {
        if (mBitmap == null || mFocusRect.isEmpty()) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(outX, outY, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix(mMatrix);
        matrix.postTranslate(-mFocusRect.left, -mFocusRect.top);
        matrix.postScale(outX / mFocusRect.width(), outY / mFocusRect.height());
        new Canvas(out).drawBitmap(mBitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
