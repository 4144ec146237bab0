/*
 * RecyclerView decoration that reserves space after each item and paints a solid divider into that
 * space. getItemOffsets adds mDividerHeight pixels at the right or bottom of every child. onDraw
 * then fills exactly that strip, so both methods must agree on orientation and thickness.
 */
package cn.com.melvonex.classrelate.study.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的分割线（间隔）
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 横线：画在每一项下方，用于竖直列表
     */
    public static final int HORIZONTAL_LINE = 0;
    /**
     * 竖线：画在每一项右侧，用于水平列表
     */
    public static final int VERTICAL_LINE = 1;

    /**
     * Both methods treat any value other than VERTICAL_LINE as HORIZONTAL_LINE.
     */
    private int mOrientation;
    private int mDividerHeight;
    private Paint mPaint;

    /**
     * @param orientation   HORIZONTAL_LINE 或 VERTICAL_LINE
     * @param dividerHeight 分割线粗细（像素）
     * @param dividerColor  分割线颜色
     */
    public DividerItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offset applies to every child, including the last, so a strip also follows the final
        // item.
        if (mOrientation == VERTICAL_LINE) {
            outRect.set(0, 0, mDividerHeight, 0);
        } else {
            outRect.set(0, 0, 0, mDividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so dividers are painted for the items currently laid
        // out. Each strip spans the parent's height or width minus its padding.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL_LINE) {
                // The strip starts past the child's right margin, where getItemOffsets left room.
                // For example, with right 200, margin 8 and thickness 2, it fills x from 208 to
                // 210.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mDividerHeight,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            } else {
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + mDividerHeight, mPaint);
            }
        }
    }
}
