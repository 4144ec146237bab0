/*
 * Draws a bar chart of vote counts, one bar per entry, with the entry name under each bar, its
 * count above it and a grey baseline beneath. updateThisData swaps the list and requests a redraw,
 * and onSizeChanged stores the view size that onDraw lays everything out against. Bar height grows
 * by one hundredth of the view height per student. Colour follows each entry's max flag, except
 * that the final entry is always drawn grey.
 */
package cn.com.melvonex.classrelate.classresource.vote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.com.melvonex.common.bean.VoteDetailBean;

import java.util.ArrayList;
import java.util.List;

public class HistogramView extends View {
    private Paint mLinePaint = new Paint();
    private Paint mGreenPaint = new Paint();
    private Paint mTextPaint = new Paint();
    private Paint mNumPaint = new Paint();

    private List<VoteDetailBean> mData;
    private float mScale;
    /**
     * Holds the view width, despite the name; it is set in onSizeChanged and stays zero until the
     * first layout.
     */
    private float weight;
    private float height;

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mLinePaint.setColor(Color.parseColor("#E3E4E6"));

        mGreenPaint.setStyle(Paint.Style.FILL);

        mTextPaint.setAntiAlias(true);

        mNumPaint.setAntiAlias(true);

        mGreenPaint.setAntiAlias(true);

        mLinePaint.setAntiAlias(true);

        mLinePaint.setStrokeWidth(3f);

        mScale = context.getResources().getDisplayMetrics().density;

        mData = new ArrayList<>();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        weight = w;
        height = h;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float premaxY = height / 10;
        mTextPaint.setTextSize(16 * mScale);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mNumPaint.setTextSize(16 * mScale);
        mNumPaint.setTextAlign(Paint.Align.CENTER);

        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setFakeBoldText(true);

        int coordinateStartX = 0;
        int coordinateEndX = 0;
        int rectW = 28;
        // Bars sit 50dp apart, and the first one's left edge is shifted left by 25dp per extra bar
        // plus 30px. With 3 bars, density 2 and a width of 1000px, lineNum is 50, the lefts are
        // 370, 470 and 570, and each bar is 56px wide.
        float lineNum = 25 * (mData.size() - 1);
        for (int i = 0; i < mData.size(); i++) {
            float offsetRect = (weight / 2) + i * 50 * mScale;
            int left = (int) (offsetRect - (lineNum * mScale + 30));
            int right = (int) (left + rectW * mScale);
            // The shared bottom of every bar is 20dp below the vertical middle of the view, since
            // premaxY times 5 is half the height.
            int bottom = (int) (20 * mScale + premaxY * 5);
            // Each student adds 1% of the view height: 5 students in an 800px view give a 40px
            // bar. A null student list counts as 0.
            int top = bottom - (int) (height / 100 * (mData.get(i).getStudentList() != null ? mData.get(i).getStudentList().size() : 0));
            if (mData.get(i).isMax()) {
                mGreenPaint.setColor(Color.parseColor("#06C495"));
                mNumPaint.setColor(Color.parseColor("#38C3A1"));
            } else {
                mGreenPaint.setColor(Color.parseColor("#93E1CE"));
                mNumPaint.setColor(Color.parseColor("#333333"));
            }
            if (i == mData.size() - 1) {
                mGreenPaint.setColor(Color.parseColor("#CDCDCD"));
                mNumPaint.setColor(Color.parseColor("#333333"));
            }
            canvas.drawRect(new RectF(left, top, right, bottom), mGreenPaint);
            canvas.drawText(mData.get(i).getName(), left + 30, bottom + 25 * mScale, mTextPaint);
            canvas.drawText((mData.get(i).getStudentList() != null ? mData.get(i).getStudentList().size() : 0) + "", left + 30, top - (10 * mScale), mNumPaint);
            // The baseline runs from 30dp before the first bar to 60dp past the last bar's left
            // edge; with a single bar, that bar's right edge minus 60px is used as the end
            // instead.
            if (mData.size() == 1) {
                coordinateStartX = left;
                coordinateEndX = right - 60;
            } else {
                if (i == 0) {
                    coordinateStartX = left;
                } else if (i == mData.size() - 1) {
                    coordinateEndX = left;
                }
            }
        }
        canvas.drawLine(coordinateStartX - 30 * mScale, (int) (20 * mScale + premaxY * 5),
                coordinateEndX + 60 * mScale, (int) (20 * mScale + premaxY * 5), mLinePaint);
    }

    public void updateThisData(List<VoteDetailBean> data) {
        mData = data;
        invalidate();
    }
}
