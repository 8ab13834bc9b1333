package cn.alvodex.teacher.views.guide;

import android.content.Context;

import cn.selvonia.commons.tools.PreferenceU;

/**
 * Remembers which one-time hints (guides) were shown, by tag, in the app's preferences.
 */
public class BoolCacheUtil {

    private static final String PREFIX = "guide_shown_";
    private static BoolCacheUtil instance;

    private final PreferenceU preferences;

    private BoolCacheUtil(Context context) {
        preferences = PreferenceU.getInstance(context);
    }

    public static synchronized BoolCacheUtil getInstance(Context context) {
        if (instance == null) {
            instance = new BoolCacheUtil(context.getApplicationContext());
        }
        return instance;
    }

    /** Whether the hint of this tag has not been shown yet. */
    public boolean shouldShow(String tag) {
        return !preferences.getBoolean(PREFIX + tag, false);
    }

    public void markShown(String tag) {
        preferences.saveBoolean(PREFIX + tag, true);
    }
}
