package cn.selvonia.commons.tools;

import android.content.Context;

/**
 * dp / px conversion with the screen density of the given context.
 */
public class DensityU {

    /**
     * dp to whole pixels, rounded to the nearest pixel; e.g. 5 dp on a density 3 screen gives 15.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
