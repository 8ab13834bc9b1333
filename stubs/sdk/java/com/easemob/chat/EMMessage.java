// Stand-in for the Easemob 2.x chat SDK, which is not served here; holds only the members this app calls.
package com.easemob.chat;

import java.util.UUID;

/** A chat message between two users. */
public class EMMessage {
    public enum Type {
        TXT, IMAGE, VIDEO
    }

    /** Whether the logged-in user sent the message or received it. */
    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    private final String msgId = UUID.randomUUID().toString();
    private final Type type;
    private String from;
    private String to;
    private final long msgTime;
    private MessageBody body;
    boolean unread = true;

    public Direct direct;
    public Status status = Status.CREATE;

    EMMessage(String from, String to) {
        this(Type.TXT, from, to);
        this.direct = Direct.RECEIVE;
    }

    private EMMessage(Type type, String from, String to) {
        this.type = type;
        this.from = from;
        this.to = to;
        this.msgTime = System.currentTimeMillis();
    }

    /** A new message of the type for the logged-in user to send; set its receipt and body. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, EMChatManager.getInstance().getCurrentUser(), null);
        message.direct = Direct.SEND;
        message.unread = false;
        return message;
    }

    /** The user the message goes to. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    /** Time the message was created, in milliseconds. */
    public long getMsgTime() {
        return msgTime;
    }
}
