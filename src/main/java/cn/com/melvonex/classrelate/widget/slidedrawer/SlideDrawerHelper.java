/*
 * Turns vertical drags on one view into height changes of another, then snaps that height to the
 * nearest of three fixed levels. The builder fixes the views, the levels, the tap behaviour and
 * the animation length, and the constructor applies the initial level at once. A touch listener
 * tracks the gesture: it cancels any running animation on down, follows the finger once it passes
 * the touch slop, and calls slideTo on release. mHeightState always holds the level being moved
 * to, and the listener can observe each step or supply its own animator.
 */
package cn.com.melvonex.classrelate.widget.slidedrawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 类名 SlideDrawerHelper
 * 用途： 底部抽屉：拖动 dragView 改变 slideParent 的高度，松手后停到最近的一档高度
 * （最小、中间、最大，由 slideThreshold 给出）。clickSlidable 时点击 dragView 在最大和最小之间切换。
 * Each height change is reported to the SlideDrawerListener; the listener may also supply the
 * animator that moves between two heights (slideAttachAnim), otherwise a plain ValueAnimator is
 * used.
 */
public class SlideDrawerHelper {

    /**
     * 抽屉的三档高度
     */
    public enum SlideParentHeight {
        MIN_HEIGHT, MIDDLE_HEIGHT, MAX_HEIGHT
    }

    /**
     * The view that receives the touches; it may be the same view as mSlideParent.
     */
    private final View mDragView;
    private final View mSlideParent;
    private final int mMinHeight;
    private final int mMiddleHeight;
    private final int mMaxHeight;
    private final boolean mClickSlidable;
    private final int mAnimDuration;
    private final int mTouchSlop;

    /**
     * Set to the target level as soon as a slide starts, not when it finishes.
     */
    private SlideParentHeight mHeightState;
    private SlideDrawerListener mSlideDrawerListener;
    /**
     * The last animator started, kept so a new touch can stop it.
     */
    private Animator mAnimator;

    private float mDownY;
    private int mDownHeight;
    private boolean mDragging;

    private SlideDrawerHelper(Builder builder) {
        mDragView = builder.dragView;
        mSlideParent = builder.slideParent;
        mMinHeight = builder.minHeight;
        mMiddleHeight = builder.middleHeight;
        mMaxHeight = builder.maxHeight;
        mClickSlidable = builder.clickSlidable;
        mAnimDuration = builder.animDuration;
        mHeightState = builder.initHeightState;
        // Movements up to this many pixels still count as a tap.
        mTouchSlop = ViewConfiguration.get(mDragView.getContext()).getScaledTouchSlop();
        // If the parent view has no layout params yet, setHeight leaves it unchanged.
        setHeight(heightOf(mHeightState));
        initTouch();
    }

    /**
     * 设置监听，并立即以当前档位回调 init
     */
    public void setSlideDrawerListener(SlideDrawerListener slideDrawerListener) {
        mSlideDrawerListener = slideDrawerListener;
        if (mSlideDrawerListener != null) {
            mSlideDrawerListener.init(mHeightState);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTouch() {
        mDragView.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Stopping the running slide lets the finger take over from the height reached
                    // so far. Animator.cancel also fires onAnimationEnd, so onSlideEnd reports
                    // that partial height.
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    mDownY = event.getRawY();
                    // The drag height is measured from this height, not from the level in
                    // mHeightState.
                    mDownHeight = currentHeight();
                    mDragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger up makes the drawer taller.
                    int moveDistanceY = (int) (mDownY - event.getRawY());
                    // Once the slop is passed, mDragging stays true until the next down, so small
                    // moves back toward the start still change the height.
                    if (!mDragging && Math.abs(moveDistanceY) > mTouchSlop) {
                        mDragging = true;
                    }
                    if (mDragging) {
                        // The full distance from the down point is applied, slop included. With
                        // levels 100/300/600, a down at 300 and the finger 80px higher gives 380;
                        // moving 400px higher gives 600 after clamping.
                        int height = clamp(mDownHeight + moveDistanceY);
                        setHeight(height);
                        if (mSlideDrawerListener != null) {
                            mSlideDrawerListener.onDragUpdate(height, moveDistanceY);
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (mDragging) {
                        // A drag that ends at 380 with levels 100/300/600 snaps to 300, since 80
                        // is less than 220 and 280.
                        slideTo(nearestState(currentHeight()));
                    } else if (mClickSlidable) {
                        // Any height above the minimum counts as open, so a tap at the middle
                        // level (300) closes to 100, and only a tap at 100 opens to 600.
                        slideTo(currentHeight() > mMinHeight ? SlideParentHeight.MIN_HEIGHT : SlideParentHeight.MAX_HEIGHT);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (mDragging) {
                        slideTo(nearestState(currentHeight()));
                    } else if (currentHeight() != heightOf(mHeightState)) {
                        slideTo(mHeightState);
                    }
                    return true;
                default:
                    return false;
            }
        });
    }

    /**
     * 动画滑到指定档位
     */
    private void slideTo(SlideParentHeight state) {
        // Stored before the animation runs, so a cancel during the slide compares against this
        // target.
        mHeightState = state;
        final int startHeight = currentHeight();
        final float targetHeight = heightOf(state);
        Animator animator = null;
        if (mSlideDrawerListener != null) {
            // If the listener supplies an animator, the helper adds no update listener to it. That
            // animator must change the height itself, and onSlideUpdate is not called.
            animator = mSlideDrawerListener.slideAttachAnim(startHeight, targetHeight, mAnimDuration);
        }
        if (animator == null) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(startHeight, targetHeight);
            valueAnimator.setDuration(mAnimDuration);
            valueAnimator.addUpdateListener(animation -> {
                // The animated value is a boxed Float; it is unboxed and then truncated, so 299.7
                // becomes 299.
                int height = (int) (float) animation.getAnimatedValue();
                setHeight(height);
                if (mSlideDrawerListener != null) {
                    mSlideDrawerListener.onSlideUpdate(height, targetHeight, animation);
                }
            });
            animator = valueAnimator;
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mSlideDrawerListener != null) {
                    mSlideDrawerListener.onSlideStart(startHeight, targetHeight, animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mSlideDrawerListener != null) {
                    mSlideDrawerListener.onSlideEnd(currentHeight(), targetHeight, animation);
                }
            }
        });
        // Kept so the next ACTION_DOWN can cancel it.
        mAnimator = animator;
        animator.start();
    }

    private SlideParentHeight nearestState(int height) {
        // The comparison is strict, so on a tie the earlier level in enum order wins. With levels
        // 100/300/500 and height 200, the result is MIN_HEIGHT.
        SlideParentHeight nearest = SlideParentHeight.MIN_HEIGHT;
        for (SlideParentHeight state : SlideParentHeight.values()) {
            if (Math.abs(heightOf(state) - height) < Math.abs(heightOf(nearest) - height)) {
                nearest = state;
            }
        }
        return nearest;
    }

    private int heightOf(SlideParentHeight state) {
        switch (state) {
            case MIN_HEIGHT:
                return mMinHeight;
            case MIDDLE_HEIGHT:
                return mMiddleHeight;
            default:
                return mMaxHeight;
        }
    }

    private int clamp(int height) {
        // This assumes minHeight is not greater than maxHeight. All three levels are 0 unless
        // slideThreshold is called.
        return Math.max(mMinHeight, Math.min(mMaxHeight, height));
    }

    private int currentHeight() {
        ViewGroup.LayoutParams params = mSlideParent.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative, so in those cases the height laid out on
        // screen is used instead of the params.
        return params != null && params.height >= 0 ? params.height : mSlideParent.getHeight();
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = mSlideParent.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = height;
        mSlideParent.setLayoutParams(params);
    }

    public static class Builder {
        private final View dragView;
        private final View slideParent;
        private SlideParentHeight initHeightState = SlideParentHeight.MIN_HEIGHT;
        private int minHeight;
        private int middleHeight;
        private int maxHeight;
        private boolean clickSlidable;
        /**
         * The animation length defaults to 300 ms.
         */
        private int animDuration = 300;

        /**
         * @param dragView    接收拖动的控件
         * @param slideParent 改变高度的控件（可以是同一个）
         */
        public Builder(View dragView, View slideParent) {
            this.dragView = dragView;
            this.slideParent = slideParent;
        }

        /**
         * 初始档位
         */
        public Builder initHeightState(SlideParentHeight initHeightState) {
            this.initHeightState = initHeightState;
            return this;
        }

        /**
         * 三档高度（px）
         */
        public Builder slideThreshold(int minHeight, int middleHeight, int maxHeight) {
            this.minHeight = minHeight;
            this.middleHeight = middleHeight;
            this.maxHeight = maxHeight;
            return this;
        }

        /**
         * 点击 dragView 是否在最大和最小之间切换
         */
        public Builder clickSlidable(boolean clickSlidable) {
            this.clickSlidable = clickSlidable;
            return this;
        }

        /**
         * 滑动动画时长（毫秒）
         */
        public Builder animDuration(int animDuration) {
            this.animDuration = animDuration;
            return this;
        }

        public SlideDrawerHelper build() {
            return new SlideDrawerHelper(this);
        }
    }
}
