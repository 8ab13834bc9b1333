/*
 * Puts its own number TextView at child index 0 in the constructor, so children inflated from
 * layout XML follow it. setChecked is the one place state changes: it stores the flag, recolours
 * the number, sets every child's selected state and requests a redraw. dispatchDraw then paints
 * the bar from that flag. setCheckedColor changes both the stored colour and the bar paint, then
 * reruns setChecked with the current flag so the new colour shows at once.
 */
package com.alvodex.teacher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab of the OCR result screen: a large number (setData) above any label children from the
 * layout. The checked tab shows its number in the accent color with a bar along the bottom; its
 * children are selected too, so their selectors follow.
 */
public class OCRTabLinearLayout extends LinearLayout implements Checkable {

    private final TextView dataView;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bar thickness in pixels, 3dp scaled by density: 9px on a density 3.0 screen.
     */
    private final float indicatorHeight;
    private int checkedColor = 0xff2bb673;
    private int normalColor = 0xff666666;
    private boolean checked;

    public OCRTabLinearLayout(Context context) {
        this(context, null);
    }

    public OCRTabLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        indicatorHeight = 3 * getResources().getDisplayMetrics().density;
        dataView = new TextView(context);
        dataView.setGravity(Gravity.CENTER);
        dataView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        dataView.setTextColor(normalColor);
        addView(dataView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        indicatorPaint.setColor(checkedColor);
    }

    public void setData(String data) {
        dataView.setText(data);
    }

    public TextView getDataView() {
        return dataView;
    }

    public void setCheckedColor(int color) {
        checkedColor = color;
        indicatorPaint.setColor(color);
        setChecked(checked);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        dataView.setTextColor(checked ? checkedColor : normalColor);
        // The loop includes the number view itself, so it turns selected as well as recoloured.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(checked);
        }
        // The bar is painted in dispatchDraw, so a redraw is needed for it to appear or go.
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after super, so the bar lies over any child reaching the bottom edge; it spans the
        // full width.
        if (checked) {
            canvas.drawRect(0, getHeight() - indicatorHeight, getWidth(), getHeight(), indicatorPaint);
        }
    }
}
