// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which is not served here.
// Holds only the members this app calls, plus the getters the chart needs to draw.
package com.github.mikephil.charting.formatter;

/** Turns a slice value into the text written on the chart. */
public interface ValueFormatter {
    String getFormattedValue(float value);
}
