/*
 * Custom view that draws a title and a "value/total" label on one text row, with a rounded
 * progress bar below. Each setter stores its value and calls invalidate. onMeasure sets the height
 * from the text size plus fixed spacing. onDraw lays out the text, a full-width track and a filled
 * part proportional to value over total.
 */
package cn.com.melvonex.classrelate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 课堂报告中的互动条：一行左边是标题，右边是“数量/总数”，下面一条按数量占总数比例填充的进度条
 */
public class NumPercentView extends View {

    private String mTitle = "";
    private int mProgressValue;
    private int mTotalValue;

    private Paint mTextPaint;
    private Paint mTrackPaint;
    private Paint mProgressPaint;
    private RectF mRect = new RectF();

    public NumPercentView(Context context) {
        this(context, null);
    }

    public NumPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are multiplied by density to turn dp into pixels; for example, a 14 text size
        // becomes 42px at density 3.
        float density = getResources().getDisplayMetrics().density;
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#1F2330"));
        mTextPaint.setTextSize(14 * density);
        mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrackPaint.setColor(Color.parseColor("#EEEEEE"));
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setColor(Color.rgb(47, 223, 189));
    }

    public void setTitle(String title) {
        // Null is stored as an empty string, so drawText never receives null.
        mTitle = title == null ? "" : title;
        invalidate();
    }

    public void setProgressValue(int progressValue) {
        mProgressValue = progressValue;
        invalidate();
    }

    public void setTotalValue(int totalValue) {
        mTotalValue = totalValue;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Height is the text size plus 20dp plus vertical padding; at density 2 with 28px text
        // that gives 28 + 40 = 68px before padding. Width takes the size the parent offers.
        int height = (int) (mTextPaint.getTextSize() + 20 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // ascent is negative, so subtracting it places the top of the text at the top padding.
        float textBaseline = getPaddingTop() - mTextPaint.ascent();

        canvas.drawText(mTitle, left, textBaseline, mTextPaint);
        String numText = mProgressValue + "/" + mTotalValue;
        // The count is right-aligned by measuring its width and starting that far left of the
        // right edge.
        canvas.drawText(numText, right - mTextPaint.measureText(numText), textBaseline, mTextPaint);

        // The bar starts 6dp below the text descent and is 6dp tall. Its radius of half the height
        // gives fully rounded ends.
        float barTop = textBaseline + mTextPaint.descent() + 6 * density;
        float barHeight = 6 * density;
        float radius = barHeight / 2;
        mRect.set(left, barTop, right, barTop + barHeight);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        // A zero or negative total or value draws only the track. percent is capped at 1, so 12/10
        // fills the whole bar and 3/12 fills a quarter.
        if (mTotalValue > 0 && mProgressValue > 0) {
            float percent = Math.min(1f, (float) mProgressValue / mTotalValue);
            mRect.set(left, barTop, left + (right - left) * percent, barTop + barHeight);
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }
}
