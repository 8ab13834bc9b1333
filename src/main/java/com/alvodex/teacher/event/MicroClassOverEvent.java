/*
 * Mutable event holding an int status and a free flag, which stay 0 and false until their setters
 * run.
 */
package com.alvodex.teacher.event;

public class MicroClassOverEvent {
    private int status;
    private boolean free;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }
}
