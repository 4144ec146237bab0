/*
 * Pull-to-refresh layout that classifies each gesture in onInterceptTouchEvent. DOWN records the
 * start point. MOVE flags the gesture as horizontal once x travel passes the touch slop and
 * exceeds y travel. While the flag is set the layout stops intercepting, and UP or CANCEL clears
 * it.
 */
package cn.com.melvonex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 内含横向滑动控件（如 ViewPager）的下拉刷新：横向拖动时不拦截，交给子控件
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    /**
     * Sticky for the rest of the gesture, so a drag that later turns vertical stays with the
     * child.
     */
    private boolean mDraggingHorizontally;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mDraggingHorizontally = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDraggingHorizontally) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // Example with a slop of 8 px: dx 12 and dy 5 flags horizontal, while dx 12 and dy
                // 20 leaves the decision to the refresh logic.
                if (dx > mTouchSlop && dx > dy) {
                    mDraggingHorizontally = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDraggingHorizontally = false;
                break;
            default:
                break;
        }
        // DOWN and vertical moves still reach SwipeRefreshLayout, which needs DOWN to track a
        // pull.
        return super.onInterceptTouchEvent(ev);
    }
}
