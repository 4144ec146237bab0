/*
 * Draws the image clipped to a circle. onDraw fills the circle with the fill color, clips the
 * canvas to the same circle while ImageView draws the bitmap, then strokes the border. The radius
 * is half the smaller padded side. Without overlay, the image circle shrinks by the border width
 * so the ring lies outside it.
 */
package cn.com.melvonex.common.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.com.melvonex.common.R;

/**
 * 圆形图片，可带边框（civ_border_width / civ_border_color）和底色（civ_fill_color）。
 * civ_border_overlay 为 true 时边框压在图片上，否则图片缩进到边框内。
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private int mBorderWidth;
    private boolean mBorderOverlay;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        mBorderOverlay = a.getBoolean(R.styleable.CircleImageView_civ_border_overlay, false);
        mBorderPaint.setColor(a.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK));
        mFillPaint.setColor(a.getColor(R.styleable.CircleImageView_civ_fill_color, Color.TRANSPARENT));
        a.recycle();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        // CENTER_CROP covers the whole view with the bitmap, so the clipped circle has no blank
        // edges.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: a 100×80 view with no padding gives radius 40; with a 4 px border and no
        // overlay the image radius is 36.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float imageRadius = mBorderOverlay ? radius : radius - mBorderWidth;
        canvas.drawCircle(cx, cy, imageRadius, mFillPaint);

        // Save and restore limit the clip to the image, so the border drawn afterwards is not cut
        // away.
        canvas.save();
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, imageRadius, Path.Direction.CW);
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();

        if (mBorderWidth > 0) {
            // A stroke is centred on its path, so the radius is pulled in by half the width: 40 -
            // 2 = 38 paints the ring from 36 to 40.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
