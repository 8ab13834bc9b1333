/*
 * Draws a track ring that is always shown and a progress arc that grows clockwise from the top
 * according to the clamped value. The setters change the value or the colours and then request a
 * redraw.
 */
package com.alvodex.teacher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top. The value runs from 0 to 10000, a percentage times
 * 100, so 4600 fills 46 % of the ring.
 */
public class CircleProgress extends View {

    public static final int MAX_VALUE = 10000;

    private int value;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 8 dp in pixels, for example 16 px at density 2. Both paints share it, so
        // the arc lies on the track.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xffeeeeee);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xff2bb673);
    }

    /** Clamped to 0..10000. */
    public void setValue(int value) {
        // Input outside the range is clamped: 12000 becomes 10000 and -5 becomes 0.
        this.value = Math.max(0, Math.min(MAX_VALUE, value));
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setTrackColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = progressPaint.getStrokeWidth() / 2f;
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        // The view is too small to fit the stroke, so nothing is drawn.
        if (size <= 2 * half) return;
        // The ring is a centred square inset by half the stroke, so the stroke stays inside the
        // view. For example, 200×120 px with no padding and a 16 px stroke gives size 120 and an
        // oval from (48, 8) to (152, 112).
        float left = getPaddingLeft() + (w - size) / 2f + half;
        float top = getPaddingTop() + (h - size) / 2f + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawOval(oval, trackPaint);
        if (value > 0) {
            // A start angle of -90° puts the start at the top. The sweep is computed in float, so
            // 4600 gives 165.6°.
            canvas.drawArc(oval, -90f, 360f * value / MAX_VALUE, false, progressPaint);
        }
    }
}
