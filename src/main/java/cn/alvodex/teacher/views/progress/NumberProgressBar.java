/*
 * Draws a progress line in three parts, left to right: the reached bar, the percentage text after
 * a gap, and the unreached line after another gap. The text width and both gaps are taken out of
 * the width before the bar is split, so the text always has room. setMax accepts only positive
 * values and setProgress clamps to 0..max, which keeps the divisions in onDraw defined.
 */
package cn.alvodex.teacher.views.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A horizontal progress line with the percentage written where the done part ends:
 * "━━━━ 40% ──────". Progress runs from 0 to max, 100 unless set.
 */
public class NumberProgressBar extends View {

    private int max = 100;
    private int progress = 0;

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Heights and gap are stored in pixels, converted from dp once.
     */
    private final float reachedHeight;
    private final float unreachedHeight;
    private final float textGap;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        reachedHeight = dp(2);
        unreachedHeight = dp(1);
        textGap = dp(3);
        reachedPaint.setColor(0xffff3d7f);
        unreachedPaint.setColor(0xffcccccc);
        textPaint.setColor(0xffff3d7f);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setMax(int max) {
        // A zero or negative max is ignored, so max stays positive.
        if (max > 0) {
            this.max = max;
            // Progress is pulled down when max shrinks below it.
            if (progress > max) progress = max;
            invalidate();
        }
    }

    public int getMax() {
        return max;
    }

    /** Clamped to 0..max. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setReachedColor(int color) {
        reachedPaint.setColor(color);
        textPaint.setColor(color);
        invalidate();
    }

    public void setUnreachedColor(int color) {
        unreachedPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height needed is the taller of the text and the reached bar, plus padding.
        int wanted = (int) Math.ceil(Math.max(textPaint.descent() - textPaint.ascent(), reachedHeight))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Multiplied as long so that a large progress cannot overflow; the division truncates, so
        // 2 of 3 shows 66%.
        String text = (int) (progress * 100L / max) + "%";
        float textWidth = textPaint.measureText(text);
        // With content width 300, text width 30 and gap 3, barSpace is 264; at 50% the bar ends at
        // 132, the text spans 135..165 and the unreached line runs from 168 to 300.
        float barSpace = right - left - textWidth - 2 * textGap;
        if (barSpace < 0) barSpace = 0;

        float reachedEnd = left + barSpace * progress / max;
        // At zero no bar is drawn and the text starts at the left edge.
        if (progress > 0) {
            canvas.drawRect(left, centerY - reachedHeight / 2, reachedEnd, centerY + reachedHeight / 2, reachedPaint);
        }
        float textStart = progress > 0 ? reachedEnd + textGap : left;
        // The ascent is negative, so this puts the text's vertical middle on the line's centre.
        float textBaseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, textStart, textBaseline, textPaint);
        float unreachedStart = textStart + textWidth + textGap;
        // At full progress unreachedStart equals right, so no unreached line is drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - unreachedHeight / 2, right, centerY + unreachedHeight / 2, unreachedPaint);
        }
    }
}
