/*
 * Forwards each tracking event unchanged to the shared CountlyManager singleton, so events
 * recorded here land in the same in-memory list and log.
 */
package cn.alvodex.teacher.countly;

import java.util.Map;

/**
 * Records tracking events through {@link CountlyManager}.
 */
public class CountlyTracker {

    private static final CountlyTracker INSTANCE = new CountlyTracker();

    public static CountlyTracker getInstance() {
        return INSTANCE;
    }

    public void recordEvent(String type, String name, Map<String, Object> segmentation) {
        CountlyManager.getInstance().recordEvent(type, name, segmentation);
    }
}
