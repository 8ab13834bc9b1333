// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which is not served here.
// Holds only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Draws a pie from a {@link PieData}: one arc per entry, sized by its share of the total, starting
 * at the top and going clockwise, in the data set's colours. Optionally a centre hole, slice
 * labels and values, a description and the legend. A tap (when touch and tap highlighting are on)
 * moves the tapped slice out by the data set's selection shift.
 */
public class PieChart extends View {
    private static final float START_ANGLE = 270f;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Legend legend = new Legend();
    private final Set<Integer> highlighted = new HashSet<>();
    private final float density;

    private PieData data;
    private boolean usePercentValues;
    private String description = "";
    private float extraLeft, extraTop, extraRight, extraBottom;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean drawHole = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private boolean touchEnabled = true;
    private boolean drawSliceText = true;

    // geometry of the last draw, used for taps
    private float centerX, centerY, radius;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    // ---- settings ----

    /** Values are written as percentages of the total instead of as given. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
        invalidate();
    }

    /** Text drawn in the lower right corner; empty draws none. */
    public void setDescription(String description) {
        this.description = description == null ? "" : description;
        invalidate();
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        this.extraLeft = left;
        this.extraTop = top;
        this.extraRight = right;
        this.extraBottom = bottom;
        invalidate();
    }

    /** Kept for drag rotation (0 to just below 1); this chart does not rotate by drag. */
    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
        invalidate();
    }

    /** Kept as given; this chart does not rotate by drag. */
    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /** Whether each slice's x label is written on it. */
    public void setDrawSliceText(boolean enabled) {
        this.drawSliceText = enabled;
        invalidate();
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted.clear();
        invalidate();
    }

    /** Highlights the given slices; null or empty clears all highlights. */
    public void highlightValues(Highlight[] highs) {
        highlighted.clear();
        if (highs != null) {
            for (Highlight h : highs) {
                if (h != null) highlighted.add(h.getXIndex());
            }
        }
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    // ---- drawing ----

    private float dp(float value) {
        return value * density;
    }

    private String label(int xIndex) {
        List<String> xVals = data.getXVals();
        return xIndex >= 0 && xIndex < xVals.size() ? xVals.get(xIndex) : "";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data or a data set this draws an empty view, unlike MPAndroidChart, which writes
        // its no-data text in the middle of the chart.
        if (data == null || data.getDataSet() == null) return;
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getYVals();

        float left = getPaddingLeft() + dp(extraLeft);
        float top = getPaddingTop() + dp(extraTop);
        float right = getWidth() - getPaddingRight() - dp(extraRight);
        float bottom = getHeight() - getPaddingBottom() - dp(extraBottom);

        float legendTextSize = dp(11f);
        textPaint.setTextSize(legendTextSize);
        if (legend.isEnabled() && !entries.isEmpty()) {
            float widest = 0f;
            for (Entry e : entries) widest = Math.max(widest, textPaint.measureText(label(e.getXIndex())));
            float legendWidth = legendTextSize + dp(4f) + widest + dp(8f);
            right -= legendWidth;
            drawLegend(canvas, set, entries, right + dp(8f), top, legendTextSize);
        }

        float shift = dp(set.getSelectionShift());
        centerX = (left + right) / 2f;
        centerY = (top + bottom) / 2f;
        radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f - shift);
        float total = data.getYValueSum();
        if (radius <= 0f || total <= 0f) return;

        float angle = START_ANGLE;
        float gapPx = dp(set.getSliceSpace());
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float sweep = Math.abs(e.getVal()) / total * 360f;
            if (sweep <= 0f) continue;
            float gapAngle = sweep >= 360f ? 0f : (float) Math.toDegrees(gapPx / radius);
            float mid = (float) Math.toRadians(angle + sweep / 2f);
            float dx = 0f, dy = 0f;
            if (highlighted.contains(e.getXIndex())) {
                dx = (float) Math.cos(mid) * shift;
                dy = (float) Math.sin(mid) * shift;
            }
            oval.set(centerX - radius + dx, centerY - radius + dy, centerX + radius + dx, centerY + radius + dy);
            slicePaint.setColor(set.getColor(i));
            if (sweep - gapAngle > 0f) {
                canvas.drawArc(oval, angle + gapAngle / 2f, sweep - gapAngle, true, slicePaint);
            }
            angle += sweep;
        }

        float holeRadius = drawHole ? radius * 0.5f : 0f;
        // Only the white hole is drawn, with no translucent ring around it, unlike MPAndroidChart,
        // whose pie by default also draws a semi-transparent circle just outside the hole when the
        // hole is on.
        if (drawHole) {
            canvas.drawCircle(centerX, centerY, holeRadius, holePaint);
        }

        boolean drawValues = set.isDrawValuesEnabled();
        if (drawValues || drawSliceText) {
            textPaint.setColor(data.getValueTextColor());
            textPaint.setTextSize(dp(data.getValueTextSize()));
            float lineHeight = textPaint.getFontSpacing();
            float textRadius = drawHole ? (radius + holeRadius) / 2f : radius * 0.65f;
            ValueFormatter formatter = data.getValueFormatter();
            angle = START_ANGLE;
            for (Entry e : entries) {
                float sweep = Math.abs(e.getVal()) / total * 360f;
                if (sweep <= 0f) continue;
                float mid = (float) Math.toRadians(angle + sweep / 2f);
                float x = centerX + (float) Math.cos(mid) * textRadius;
                float y = centerY + (float) Math.sin(mid) * textRadius;
                float value = usePercentValues ? Math.abs(e.getVal()) / total * 100f : e.getVal();
                String valueText = formatter != null ? formatter.getFormattedValue(value) : String.valueOf(value);
                if (drawValues && drawSliceText) {
                    canvas.drawText(valueText, x, y, textPaint);
                    canvas.drawText(label(e.getXIndex()), x, y + lineHeight, textPaint);
                } else if (drawValues) {
                    canvas.drawText(valueText, x, y + lineHeight / 3f, textPaint);
                } else {
                    canvas.drawText(label(e.getXIndex()), x, y + lineHeight / 3f, textPaint);
                }
                angle += sweep;
            }
        }

        if (description.length() > 0) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(9f));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - dp(10f),
                    getHeight() - getPaddingBottom() - dp(10f), textPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    /** One row per entry: a colour square and the entry's x label, top to bottom. */
    private void drawLegend(Canvas canvas, PieDataSet set, List<Entry> entries, float x, float y, float textSize) {
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float rowHeight = textSize + dp(6f);
        for (int i = 0; i < entries.size(); i++) {
            float rowTop = y + i * rowHeight;
            slicePaint.setColor(set.getColor(i));
            canvas.drawRect(x, rowTop, x + textSize, rowTop + textSize, slicePaint);
            canvas.drawText(label(entries.get(i).getXIndex()), x + textSize + dp(4f), rowTop + textSize * 0.85f, textPaint);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getDataSet() == null) {
            return super.onTouchEvent(event);
        }
        // A tap only changes the highlight here: no value-selected listener is told, unlike
        // MPAndroidChart, which reports the tapped or cleared slice to its selection listener.
        if (event.getAction() == MotionEvent.ACTION_UP && highlightPerTap) {
            int xIndex = entryAt(event.getX(), event.getY());
            if (xIndex < 0 || highlighted.contains(xIndex)) {
                highlighted.clear();
            } else {
                highlighted.clear();
                highlighted.add(xIndex);
            }
            invalidate();
        }
        return true;
    }

    /** The x index of the slice under the point, or -1. */
    private int entryAt(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        if (radius <= 0f || dx * dx + dy * dy > radius * radius) return -1;
        float total = data.getYValueSum();
        if (total <= 0f) return -1;
        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float fromStart = ((touchAngle - START_ANGLE) % 360f + 360f) % 360f;
        float angle = 0f;
        for (Entry e : data.getDataSet().getYVals()) {
            angle += Math.abs(e.getVal()) / total * 360f;
            if (fromStart < angle) return e.getXIndex();
        }
        return -1;
    }

    /** The data last set, or null. */
    public PieData getData() {
        return data;
    }
}
