package com.alvodex.teacher.event;

public class NotificationConsumeEvent {
    /**
     * Notification type, for example USER_RELATIONSHIP_APPLY.
     */
    private String type;
    private String notificationId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }
}
