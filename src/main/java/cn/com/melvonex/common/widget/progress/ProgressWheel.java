/*
 * Indeterminate spinner with no animator. Each onDraw advances the angle by spin speed times the
 * time since the last frame, draws the rim circle and a 90-degree bar, and schedules the next
 * frame while visible. Sizes, speed and colours come from matProg_* attributes, read once in the
 * constructor.
 */
package cn.com.melvonex.common.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import cn.com.melvonex.common.R;

/**
 * 转动的进度圈（不定进度）。属性 matProg_*：barColor/barWidth 为转动的弧，rimColor/rimWidth 为底环，
 * circleRadius 为半径（fillRadius 为 true 时占满控件），spinSpeed 为每秒转过的度数。
 */
public class ProgressWheel extends View {

    private static final int BAR_LENGTH = 90;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mCircleRadius;
    private final boolean mFillRadius;
    private final float mSpinSpeed;
    private float mAngle;
    private long mLastTime;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
        mCircleRadius = a.getDimensionPixelSize(R.styleable.ProgressWheel_matProg_circleRadius, (int) (28 * density));
        mFillRadius = a.getBoolean(R.styleable.ProgressWheel_matProg_fillRadius, false);
        // The attribute is in turns per second and is stored as degrees per second; the default
        // 0.64 gives 230.4.
        mSpinSpeed = a.getFloat(R.styleable.ProgressWheel_matProg_spinSpeed, 0.64f) * 360f;
        mBarPaint.setColor(a.getColor(R.styleable.ProgressWheel_matProg_barColor, 0xAA000000));
        mBarPaint.setStrokeWidth(a.getDimensionPixelSize(R.styleable.ProgressWheel_matProg_barWidth, (int) (4 * density)));
        // The default rim colour has zero alpha, so only the bar shows unless rimColor is set.
        mRimPaint.setColor(a.getColor(R.styleable.ProgressWheel_matProg_rimColor, 0x00FFFFFF));
        mRimPaint.setStrokeWidth(a.getDimensionPixelSize(R.styleable.ProgressWheel_matProg_rimWidth, (int) (4 * density)));
        a.recycle();
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mRimPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = Math.max(mBarPaint.getStrokeWidth(), mRimPaint.getStrokeWidth()) / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - half;
        // Example: a 100 px square with no padding and 4 px strokes gives maxRadius 48, so a 56 px
        // circleRadius is capped to 48.
        float radius = mFillRadius ? maxRadius : Math.min(mCircleRadius, maxRadius);
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mRect, 0, 360, false, mRimPaint);

        long now = SystemClock.uptimeMillis();
        // mLastTime is 0 only before the first frame, so the angle does not jump by the whole
        // uptime.
        if (mLastTime != 0) {
            // Example: at 230.4 degrees a second a 16 ms frame adds about 3.7 degrees, and % 360
            // keeps the angle in [0, 360).
            mAngle = (mAngle + mSpinSpeed * (now - mLastTime) / 1000f) % 360;
        }
        mLastTime = now;
        // Minus 90 starts the bar at the top, because drawArc's zero angle points right.
        canvas.drawArc(mRect, mAngle - 90, BAR_LENGTH, false, mBarPaint);
        // 可见时持续重绘以转动
        if (getVisibility() == VISIBLE) {
            // Each draw asks for the next one, so spinning stops once the view is no longer
            // VISIBLE.
            postInvalidateOnAnimation();
        }
    }
}
