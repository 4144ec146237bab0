/*
 * Draws one line along the view's top edge from a start x to the right edge. Its stroke is twice
 * the view's height and centred on y 0, so the visible half fills the view.
 */
package com.velravan.smartdropmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 *     在视图顶部从起始位置绘制一条分割线
 */

public class SpaceLineCodeView extends View {
    private Paint paint;
    private int mStartPixel;
    public SpaceLineCodeView(Context context, int startPixel, int color) {
        super(context);
        this.mStartPixel = startPixel;
        paint = new Paint();
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(getHeight() * 2);
        canvas.drawLine(mStartPixel, 0, getWidth(), 0, paint);
    }
}
