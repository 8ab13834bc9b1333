// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which is not served here.
// Holds only the members this app calls, plus the getters the chart needs to draw.
package com.github.mikephil.charting.components;

/** The colour key of a chart: one square and x label per slice. */
public class Legend {
    /** Where the legend is drawn. */
    public enum LegendPosition {
        RIGHT_OF_CHART
    }

    private LegendPosition position = LegendPosition.RIGHT_OF_CHART;
    private boolean enabled = true;

    public void setPosition(LegendPosition position) {
        if (position != null) this.position = position;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
