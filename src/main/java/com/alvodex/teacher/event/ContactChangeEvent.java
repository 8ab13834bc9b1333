/*
 * Immutable event carrying one boolean, fixed at construction and read through isSuccess().
 */
package com.alvodex.teacher.event;

public class ContactChangeEvent {
    private final boolean success;

    public ContactChangeEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
