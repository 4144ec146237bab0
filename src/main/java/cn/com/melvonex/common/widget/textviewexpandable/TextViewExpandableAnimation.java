/*
 * Collapsible text built from an inflated content TextView and a hint TextView. Tapping the hint
 * flips mExpanded, and updateState swaps the hint text and icon and requests layout. onMeasure
 * lays the full text out with a StaticLayout to count lines, shows the hint only above
 * mExpandLines, and caps the lines while collapsed. A CHANGING LayoutTransition animates the
 * resulting height change.
 */
package cn.com.melvonex.common.widget.textviewexpandable;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.melvonex.common.R;

/**
 * 可展开的文字：超过 tvea_expandLines 行时先显示这几行，下方的提示（tvea_textExpand / tvea_textShrink，
 * 配图 tvea_expandBitmap / tvea_shrinkBitmap）点一下展开或收起，高度变化带动画。
 * 布局为 layout_textview_expand_animation。
 */
public class TextViewExpandableAnimation extends LinearLayout {

    private final TextView mContentTextView;
    private final TextView mStateTextView;
    private final int mExpandLines;
    private final String mTextExpand;
    private final String mTextShrink;
    private final Drawable mExpandDrawable;
    private final Drawable mShrinkDrawable;
    private boolean mExpanded;

    public TextViewExpandableAnimation(Context context) {
        this(context, null);
    }

    public TextViewExpandableAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_textview_expand_animation, this, true);
        mContentTextView = findViewById(R.id.tv_expand_text_view_animation);
        mStateTextView = findViewById(R.id.tv_expand_text_view_animation_hint);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewExpandableAnimation);
        mExpandLines = a.getInt(R.styleable.TextViewExpandableAnimation_tvea_expandLines, 3);
        // getString gives null when the attribute is absent, so the hint then shows no text.
        mTextExpand = a.getString(R.styleable.TextViewExpandableAnimation_tvea_textExpand);
        mTextShrink = a.getString(R.styleable.TextViewExpandableAnimation_tvea_textShrink);
        Drawable expand = a.getDrawable(R.styleable.TextViewExpandableAnimation_tvea_expandBitmap);
        Drawable shrink = a.getDrawable(R.styleable.TextViewExpandableAnimation_tvea_shrinkBitmap);
        mExpandDrawable = expand != null ? expand : ContextCompat.getDrawable(context, R.mipmap.ic_arrow_green_down);
        mShrinkDrawable = shrink != null ? shrink : ContextCompat.getDrawable(context, R.mipmap.ic_arrow_green_up);
        if (a.hasValue(R.styleable.TextViewExpandableAnimation_tvea_textContentColor)) {
            mContentTextView.setTextColor(a.getColor(R.styleable.TextViewExpandableAnimation_tvea_textContentColor, 0));
        }
        if (a.hasValue(R.styleable.TextViewExpandableAnimation_tvea_textContentSize)) {
            // getDimension already returns pixels, hence COMPLEX_UNIT_PX; passing sp here would
            // scale the size twice.
            mContentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    a.getDimension(R.styleable.TextViewExpandableAnimation_tvea_textContentSize, 0));
        }
        if (a.hasValue(R.styleable.TextViewExpandableAnimation_tvea_textStateColor)) {
            mStateTextView.setTextColor(a.getColor(R.styleable.TextViewExpandableAnimation_tvea_textStateColor, 0));
        }
        a.recycle();

        LayoutTransition transition = new LayoutTransition();
        // CHANGING is off by default; enabling it animates children whose bounds change, not only
        // ones added or removed.
        transition.enableTransitionType(LayoutTransition.CHANGING);
        setLayoutTransition(transition);
        mStateTextView.setOnClickListener(v -> {
            mExpanded = !mExpanded;
            updateState();
        });
        updateState();
    }

    public void setText(String text) {
        mContentTextView.setText(text);
        // The new text is recounted in onMeasure, and the expanded state is kept.
        requestLayout();
    }

    /**
     * 收起
     */
    public void hide() {
        mExpanded = false;
        updateState();
    }

    private void updateState() {
        mStateTextView.setText(mExpanded ? mTextShrink : mTextExpand);
        mStateTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mExpanded ? mShrinkDrawable : mExpandDrawable, null);
        requestLayout();
    }

    /**
     * 按内容宽度算出全文行数，决定收起时的行数和提示是否显示
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass, at the current maxLines, supplies the content view's measured width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence text = mContentTextView.getText();
        int textWidth = mContentTextView.getMeasuredWidth()
                - mContentTextView.getCompoundPaddingLeft() - mContentTextView.getCompoundPaddingRight();
        // A zero or negative width cannot be broken into lines, so the first measurement stands.
        if (textWidth <= 0) {
            return;
        }
        // Uses the content view's paint, spacing and font padding at that width, independent of
        // its current maxLines.
        int lineCount = new StaticLayout(text, mContentTextView.getPaint(), textWidth, Layout.Alignment.ALIGN_NORMAL,
                mContentTextView.getLineSpacingMultiplier(), mContentTextView.getLineSpacingExtra(),
                mContentTextView.getIncludeFontPadding()).getLineCount();
        // Example: with mExpandLines 3, a 5-line text shows the hint with 3 lines collapsed and
        // all 5 expanded; a 3-line text shows no hint and no cap.
        boolean needState = lineCount > mExpandLines;
        int maxLines = needState && !mExpanded ? mExpandLines : Integer.MAX_VALUE;
        int stateVisibility = needState ? VISIBLE : GONE;
        // Measures again only when the cap or hint visibility actually changes, so a stable state
        // costs one pass.
        if (mContentTextView.getMaxLines() != maxLines || mStateTextView.getVisibility() != stateVisibility) {
            mContentTextView.setMaxLines(maxLines);
            mStateTextView.setVisibility(stateVisibility);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
