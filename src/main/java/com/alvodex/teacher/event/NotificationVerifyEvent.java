/*
 * Immutable event pairing a notification id with a message; both are set once in the constructor
 * and neither is checked for null.
 */
package com.alvodex.teacher.event;

public class NotificationVerifyEvent {
    private final String notificationId;
    private final String message;

    public NotificationVerifyEvent(String notificationId, String message) {
        this.notificationId = notificationId;
        this.message = message;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getMessage() {
        return message;
    }
}
