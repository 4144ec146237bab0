/*
 * Draws one filled dot per page of a ViewPager found when attached, re-reading the page count and
 * current item whenever the pager's adapter or the adapter's data change.
 */
package com.rd;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.dratavo.smartclass.R;

/**
 * Stands for {@code com.rd.PageIndicatorView} (PageIndicatorView library, not served): one dot per
 * page of a ViewPager, the current page's dot in another colour, following the pager's page and
 * adapter changes. The pager is the one named by {@code app:piv_viewPager}, else the first
 * ViewPager beside this view in its parent; it is looked up when the view is attached.
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener,
        ViewPager.OnAdapterChangeListener {

    private static final int SELECTED_COLOR = 0xFF3EB296;
    private static final int UNSELECTED_COLOR = 0xFFCCCCCC;
    private static final float RADIUS_DP = 4;
    private static final float SPACING_DP = 8;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;
    private int mViewPagerId = View.NO_ID;
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private int mCount;
    private int mSelection;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateFromPager();
        }
    };

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = RADIUS_DP * density;
        mSpacing = SPACING_DP * density;
        mPaint.setStyle(Paint.Style.FILL);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView);
            // Only the pager id is read here, so attributes the library honours, such as
            // piv_selectedColor, piv_unselectedColor and piv_radius, have no effect in this stub.
            mViewPagerId = a.getResourceId(R.styleable.PageIndicatorView_piv_viewPager, View.NO_ID);
            a.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mViewPager == null) {
            ViewPager pager = findViewPager();
            if (pager != null) {
                attachViewPager(pager);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.removeOnAdapterChangeListener(this);
            setAdapter(null);
            mViewPager = null;
        }
        super.onDetachedFromWindow();
    }

    private ViewPager findViewPager() {
        ViewParent parent = getParent();
        if (mViewPagerId != View.NO_ID) {
            View view = getRootView().findViewById(mViewPagerId);
            return view instanceof ViewPager ? (ViewPager) view : null;
        }
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof ViewPager) {
                    return (ViewPager) group.getChildAt(i);
                }
            }
        }
        return null;
    }

    private void attachViewPager(ViewPager pager) {
        mViewPager = pager;
        pager.addOnPageChangeListener(this);
        pager.addOnAdapterChangeListener(this);
        setAdapter(pager.getAdapter());
    }

    private void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        updateFromPager();
    }

    private void updateFromPager() {
        int count = mAdapter != null ? mAdapter.getCount() : 0;
        int selection = mViewPager != null ? mViewPager.getCurrentItem() : 0;
        if (count != mCount) {
            mCount = count;
            requestLayout();
        }
        mSelection = selection;
        invalidate();
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter,
                                 @Nullable PagerAdapter newAdapter) {
        setAdapter(newAdapter);
    }

    @Override
    public void onPageSelected(int position) {
        mSelection = position;
        invalidate();
    }

    /**
     * Scroll progress is ignored in this stub, so the selected dot jumps straight to the new page,
     * unlike the library's indicator, which animates the move between dots.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float diameter = mRadius * 2;
        int width = (int) Math.ceil(mCount * diameter + Math.max(0, mCount - 1) * mSpacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(diameter) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 0) {
            return;
        }
        float diameter = mRadius * 2;
        float contentWidth = mCount * diameter + (mCount - 1) * mSpacing;
        float innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float left = getPaddingLeft() + Math.max(0, (innerWidth - contentWidth) / 2);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelection ? SELECTED_COLOR : UNSELECTED_COLOR);
            canvas.drawCircle(left + mRadius + i * (diameter + mSpacing), cy, mRadius, mPaint);
        }
    }
}
