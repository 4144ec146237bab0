/*
 * ViewPager whose onInterceptTouchEvent catches IllegalArgumentException from the base class and
 * reports no interception, so the event stays with the child. Both constructors only pass their
 * arguments to ViewPager.
 */
package cn.com.melvonex.classrelate.study.imgpreview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 放 PhotoView 的 ViewPager：多指缩放时 ViewPager 拦截触摸会抛出
 * IllegalArgumentException（pointerIndex out of range），这里忽略这次拦截
 */
public class ViewPagerFix extends ViewPager {

    public ViewPagerFix(Context context) {
        super(context);
    }

    public ViewPagerFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves this event with the child view instead of letting the pager
            // take it.
            return false;
        }
    }
}
