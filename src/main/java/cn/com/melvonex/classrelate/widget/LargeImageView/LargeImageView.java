package cn.com.melvonex.classrelate.widget.LargeImageView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 显示大图（例如整张试卷）：图片按控件宽度缩放，高出控件的部分可以上下拖动查看。
 * A drawable set with setImageDrawable (for example an error picture) is shown the same way.
 */
public class LargeImageView extends AppCompatImageView {

    private final Matrix mMatrix = new Matrix();
    private final GestureDetector mGestureDetector;
    /**
     * 当前向上滚动的距离（px，按缩放后的图片计）
     */
    private float mScrollY;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mScrollY += distanceY;
                updateMatrix();
                return true;
            }
        });
    }

    /**
     * 显示图片，从顶部开始
     */
    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mScrollY = 0;
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent must not take the drag while the picture is being scrolled.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Scales the picture to the view width and applies the scroll, kept between the top and the
     * bottom of the picture. A picture shorter than the view is centred vertically.
     */
    private void updateMatrix() {
        // The matrix is kept in a field, so it is built before the super constructor's first
        // setImageDrawable call; skip that early call.
        if (mMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float scale = (float) viewWidth / drawable.getIntrinsicWidth();
        float scaledHeight = drawable.getIntrinsicHeight() * scale;
        float translateY;
        if (scaledHeight <= viewHeight) {
            mScrollY = 0;
            translateY = (viewHeight - scaledHeight) / 2;
        } else {
            mScrollY = Math.max(0, Math.min(mScrollY, scaledHeight - viewHeight));
            translateY = -mScrollY;
        }
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(0, translateY);
        setImageMatrix(mMatrix);
    }
}
