/*
 * Adds a gap of the given height below each RecyclerView item and paints it as a filled bar from
 * startPixel past the left padding to the right padding edge.
 */
package com.velravan.smartdropmenu.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 在每一项下方绘制一条分割线，从起始位置画到列表右边
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint;
    private int mStartPixel;
    private int mHeight;

    /**
     * @param startPixel 分割线距列表左边的像素
     * @param height     分割线高度（像素）
     * @param color      分割线颜色
     */
    public DividerItemDecoration(Context context, int startPixel, int height, int color) {
        this.mStartPixel = startPixel;
        this.mHeight = height;
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is offset, so the last item gets a line too.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mStartPixel;
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are walked, so lines are drawn just for the items on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar begins below the item's bottom margin, inside the gap reserved by
            // getItemOffsets.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
