/*
 * EditText that draws its own row of boxes, one per allowed character, in place of the normal text
 * line. A LengthFilter caps input at mFigures. A TextWatcher forwards each change to the listener
 * and reports completion when the length reaches mFigures. onSelectionChanged keeps the caret at
 * the end, and onDraw lays out the boxes and characters. setFigures updates the count and the
 * filter together, so drawing and input stay in step.
 */
package cn.com.melvonex.classrelate.widget.codeEdit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 分格输入框：一格一个字符，格数由 setFigures 设置（默认 4），最多只能输入这么多字符。
 * The text itself is not drawn as an EditText line; each character is drawn centred in its box,
 * and the box where the next character goes has the highlighted border.
 */
public class CodeEditText extends AppCompatEditText implements VerificationAction {

    /**
     * Default box count, which the constructor's filter also uses; setFigures replaces both.
     */
    private int mFigures = 4;
    private OnVerificationCodeChangedListener mListener;

    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mNormalColor = Color.parseColor("#CCCCCC");
    private final int mFocusColor = Color.parseColor("#38C3A1");

    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Boxes are drawn as 1dp outlines, and each character is centred horizontally on its x
        // position.
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(SizeUtils.dp2px(1));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The cursor, long-press and background are turned off, so only the custom boxes show.
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mFigures)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mListener != null) {
                    // Every change is forwarded, deletions included.
                    mListener.onVerCodeChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires each time an edit leaves the length equal to mFigures. Deleting the
                // last character and typing a new one fires it again.
                if (mListener != null && s.length() == mFigures) {
                    mListener.onInputCompleted(s);
                }
            }
        });
    }

    @Override
    public void setFigures(int figures) {
        mFigures = figures;
        // The filter is replaced together with the count, so input is limited to the new number of
        // boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        invalidate();
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Characters are always added at the end.
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no boxes or no space, nothing is drawn. super.onDraw is skipped in every case.
        if (mFigures <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // Square boxes when there is room, with a gap of a quarter box between them.
        float boxSize = Math.min(height, width / (mFigures + (mFigures - 1) / 4f));
        // A single box gets no gap, which avoids dividing by zero.
        float gap = mFigures > 1 ? (width - boxSize * mFigures) / (mFigures - 1) : 0;
        float top = getPaddingTop() + (height - boxSize) / 2;
        CharSequence text = getText() == null ? "" : getText();
        mTextPaint.setColor(getCurrentTextColor());
        mTextPaint.setTextSize(getTextSize());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Insetting by half the stroke width keeps the whole outline inside the box.
        float half = mBoxPaint.getStrokeWidth() / 2;
        for (int i = 0; i < mFigures; i++) {
            float boxLeft = left + i * (boxSize + gap);
            mRect.set(boxLeft + half, top + half, boxLeft + boxSize - half, top + boxSize - half);
            // The highlighted box is at index text.length, the next one to fill, and only while
            // focused; when every box is full, none is highlighted.
            mBoxPaint.setColor(isFocused() && i == text.length() ? mFocusColor : mNormalColor);
            canvas.drawRoundRect(mRect, SizeUtils.dp2px(4), SizeUtils.dp2px(4), mBoxPaint);
            if (i < text.length()) {
                // Shifting the baseline by half of ascent plus descent centres the glyph
                // vertically in its box.
                float baseline = mRect.centerY() - (fm.ascent + fm.descent) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), mRect.centerX(), baseline, mTextPaint);
            }
        }
    }
}
