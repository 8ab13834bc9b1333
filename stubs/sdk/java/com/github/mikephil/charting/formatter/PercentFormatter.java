// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which is not served here.
// Holds only the members this app calls, plus the getters the chart needs to draw.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Writes a value as a percentage with one decimal, e.g. 12.5 as "12.5 %". */
public class PercentFormatter implements ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public PercentFormatter() {
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
