package cn.alvodex.teacher.model;

import java.util.Map;

public class UserEvent {
    /**
     * The changed user fields by key, for example "user_avatar".
     */
    private Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
