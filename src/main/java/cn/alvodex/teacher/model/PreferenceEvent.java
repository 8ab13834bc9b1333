package cn.alvodex.teacher.model;

import java.util.Map;

public class PreferenceEvent {
    /**
     * The map is kept as given, so later changes to it show through.
     */
    private Map<String, Object> preferences;

    public Map<String, Object> getPreferences() {
        return preferences;
    }

    public void setPreferences(Map<String, Object> preferences) {
        this.preferences = preferences;
    }
}
