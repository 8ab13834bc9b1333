package cn.alvodex.teacher.countly;

import android.util.Log;

import cn.alvodex.teacher.CustomApplication;
import cn.selvonia.commons.tools.GsonU;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's own analytics: events are recorded on the device only, kept in memory (the latest
 * {@link #MAX_EVENTS}) and written to the log under the tag "Countly". Nothing is sent anywhere.
 */
public class CountlyManager {

    private static final String TAG = "Countly";
    static final int MAX_EVENTS = 500;

    private static final CountlyManager INSTANCE = new CountlyManager();

    private final List<Map<String, Object>> events = new ArrayList<>();
    private String appId = "";
    private String appVersion = "";

    public static CountlyManager getInstance() {
        return INSTANCE;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Records one event: its type (e.g. "track"), its name and its segmentation, stamped with the
     * time, the app id and version and the logged-in user. The map is copied, so later changes to
     * it do not alter the record.
     */
    public synchronized void recordEvent(String type, String name, Map<String, Object> segmentation) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("type", type);
        event.put("name", name);
        event.put("timestamp", System.currentTimeMillis());
        event.put("app_id", appId);
        event.put("app_version", appVersion);
        event.put("user_id", currentUser());
        event.put("segmentation", segmentation == null
                ? new HashMap<String, Object>() : new LinkedHashMap<>(segmentation));
        events.add(event);
        if (events.size() > MAX_EVENTS) {
            events.remove(0);
        }
        Log.i(TAG, GsonU.string(event));
    }

    /**
     * Same as {@link #recordEvent}.
     */
    public void trackEvent(String type, String name, Map<String, Object> segmentation) {
        recordEvent(type, name, segmentation);
    }

    /**
     * A copy of the recorded events, oldest first.
     */
    public synchronized List<Map<String, Object>> getRecordedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    private static String currentUser() {
        try {
            return CustomApplication.getInstance() == null ? "" : CustomApplication.getUserKey();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
