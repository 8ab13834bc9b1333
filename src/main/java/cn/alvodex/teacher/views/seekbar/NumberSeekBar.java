package cn.alvodex.teacher.views.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * A seek bar over the pages of a lesson that writes the page under the thumb above it, as
 * "page/pagesize". The page is progress scaled to 1..pagesize; with pagesize 0 nothing is written.
 */
public class NumberSeekBar extends SeekBar {

    private int pagesize;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textSpace;

    public NumberSeekBar(Context context) {
        this(context, null);
    }

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(0xff666666);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textSpace = (int) Math.ceil(textPaint.descent() - textPaint.ascent());
        // The number is drawn in the top padding.
        setPadding(getPaddingLeft(), getPaddingTop() + textSpace, getPaddingRight(), getPaddingBottom());
    }

    public void setPagesize(int pagesize) {
        this.pagesize = Math.max(0, pagesize);
        invalidate();
    }

    public int getPagesize() {
        return pagesize;
    }

    /** The 1-based page the current progress stands for. */
    public int getPage() {
        if (pagesize <= 0 || getMax() <= 0) return 0;
        int page = getProgress() * pagesize / getMax() + 1;
        return Math.min(page, pagesize);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pagesize <= 0) return;
        float x;
        if (getThumb() != null) {
            Rect bounds = getThumb().getBounds();
            // The thumb is drawn shifted by the padding and the thumb offset.
            x = getPaddingLeft() - getThumbOffset() + bounds.centerX();
        } else {
            int track = getWidth() - getPaddingLeft() - getPaddingRight();
            x = getPaddingLeft() + (getMax() > 0 ? track * getProgress() / (float) getMax() : 0);
        }
        float baseline = getPaddingTop() - textSpace - textPaint.ascent();
        canvas.drawText(getPage() + "/" + pagesize, x, baseline, textPaint);
    }
}
