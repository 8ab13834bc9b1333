// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which is not served here.
// Holds only the members this app calls, plus the getters the chart needs to draw.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** The slices of a pie: one entry per slice, coloured by position from {@link #setColors(List)}. */
public class PieDataSet {
    private final List<Entry> yVals;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private float sliceSpace;
    private float selectionShift = 18f;
    private boolean drawValues = true;

    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<Entry>() : yVals;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    /** Gap between slices, in dp (0 to 20). */
    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = Math.max(0f, Math.min(20f, sliceSpace));
    }

    /** How far a highlighted slice moves out, in dp; also kept free around the pie. */
    public void setSelectionShift(float shift) {
        this.selectionShift = Math.max(0f, shift);
    }

    /** Whether each slice's value is written on it. */
    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    /** Slice i gets colour i modulo the list size. An empty or null list keeps the current colours. */
    public void setColors(List<Integer> colors) {
        if (colors == null || colors.isEmpty()) return;
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    public int getColor(int index) {
        return colors.get(Math.abs(index) % colors.size());
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
