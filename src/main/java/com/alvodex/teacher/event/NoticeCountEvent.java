/*
 * Immutable event holding one int count, set when it is created.
 */
package com.alvodex.teacher.event;

public class NoticeCountEvent {
    private final int count;

    public NoticeCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
