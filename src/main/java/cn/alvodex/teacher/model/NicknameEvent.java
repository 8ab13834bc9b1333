/*
 * Carries a map of changed user fields, stored exactly as set with no copy; it stays null until
 * the setter runs.
 */
package cn.alvodex.teacher.model;

import java.util.Map;

public class NicknameEvent {
    /**
     * The new nickname is under "user_nickname".
     */
    private Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
