package cn.alvodex.teacher.tools.util;

import android.graphics.Typeface;

import cn.alvodex.teacher.CustomApplication;

/**
 * The typeface of the course headers: the asset "fonts/course_title.ttf" when the app ships it,
 * otherwise the bold system face. Loaded once.
 */
public class FontUtil {

    private static final String FONT_ASSET = "fonts/course_title.ttf";

    private static Typeface typeface;

    public static synchronized Typeface getTypeface() {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(CustomApplication.getAppContext().getAssets(), FONT_ASSET);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT_BOLD;
            }
        }
        return typeface;
    }
}
