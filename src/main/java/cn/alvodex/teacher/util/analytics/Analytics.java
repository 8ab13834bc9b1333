package cn.alvodex.teacher.util.analytics;

import android.util.Log;

import cn.alvodex.teacher.countly.CountlyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Page events and notes of the main screens, recorded locally through {@link CountlyManager} and
 * logged under the tag "Analytics".
 */
public class Analytics {

    private static final String TAG = "Analytics";

    /**
     * Records a click on a page, e.g. ("teacher_tab_me", "teacher_home_page").
     */
    public static void onEvent(String event, String page) {
        Map<String, Object> segmentation = new HashMap<>();
        segmentation.put("page", page);
        Log.i(TAG, event + " @ " + page);
        CountlyManager.getInstance().recordEvent("track", event, segmentation);
    }

    /**
     * Records a free-text note as a "note" event.
     */
    public static void track(String message) {
        Map<String, Object> segmentation = new HashMap<>();
        segmentation.put("message", message);
        Log.i(TAG, message);
        CountlyManager.getInstance().recordEvent("track", "note", segmentation);
    }

    /**
     * Logs only.
     */
    public static void log(String message) {
        Log.d(TAG, message);
    }
}
