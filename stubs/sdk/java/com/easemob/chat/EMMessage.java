// Stand-in for the Easemob 2.x chat SDK, which is not served here; holds only the members this app calls.
package com.easemob.chat;

/** A chat message between two users. */
public class EMMessage {
    private final String from;
    private final String to;
    private final long msgTime;
    boolean unread = true;

    EMMessage(String from, String to) {
        this.from = from;
        this.to = to;
        this.msgTime = System.currentTimeMillis();
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** Time the message was created, in milliseconds. */
    public long getMsgTime() {
        return msgTime;
    }
}
