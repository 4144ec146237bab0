/*
 * Callback contract for a slide drawer: parent size at init, drag positions, and animator start,
 * update and end events.
 */
package cn.com.melvonex.classrelate.widget.slidedrawer;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * 类名 SlideDrawerListener
 * 用途： 侧滑监听绑定接口
 */

public interface SlideDrawerListener {

    void init(SlideDrawerHelper.SlideParentHeight integerSize);

    void onDragUpdate(int top, int left);

    void onSlideUpdate(int x, float y, ValueAnimator valueAnimator);

    void onSlideStart(int x, float y, Animator animator);

    void onSlideEnd(int x, float y, Animator animator);

    /**
     * Returns an Animator that runs from startY to endY over the given duration.
     */
    Animator slideAttachAnim(int startY, float endY, long duration);
}
