package com.alvodex.teacher.event;

public class NotificationConsumeEvent {
    /**
     * Notification type, for example USER_RELATIONSHIP_APPLY. The notices are consumed by their
     * type, so it is also the id they are confirmed under.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNotificationId() {
        return type;
    }
}
