/*
 * Shrinks a single-line text view's font until its text fits the width, never above the size set
 * by the caller nor below 8 sp. Size, text and width changes each run fitText, which measures the
 * text on a copied paint and applies the result in px.
 */
package cn.alvodex.teacher.views.textview;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text until it fits the width, down to 8 sp. The size set
 * in the layout or through setTextSize is the largest it uses, so short text keeps it.
 */
public class AdjustTextView extends TextView {

    private float maxTextSize;
    private final float minTextSize;
    private boolean adjusting;

    public AdjustTextView(Context context) {
        this(context, null);
    }

    public AdjustTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        setMaxLines(1);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!adjusting) {
            // setTextSize(float) also ends here, so any caller-set size becomes the new ceiling
            // before refitting.
            maxTextSize = getTextSize();
            fitText(getWidth());
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called from TextView's constructor before maxTextSize is set.
        if (maxTextSize > 0) fitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) fitText(w);
    }

    private void fitText(int viewWidth) {
        int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // A view not yet laid out has no width; onSizeChanged fits it later.
        if (available <= 0 || getText() == null) return;
        String text = getText().toString();
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // Steps down 1 px at a time. Example: at a 48 px ceiling, a text 600 px wide in 500 px of
        // room shrinks until measureText reports 500 or less.
        while (size > minTextSize && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        // The last step can land below the floor, e.g. a 24.5 px ceiling stepping to 23.5 under a
        // 24 px floor, so it is raised back.
        size = Math.max(size, minTextSize);
        if (size != getTextSize()) {
            adjusting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            adjusting = false;
        }
    }
}
