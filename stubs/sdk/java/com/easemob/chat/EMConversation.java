// Stand-in for the Easemob 2.x chat SDK, which is not served here; holds only the members this app calls.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/** The messages exchanged with one user, kept in memory. */
public class EMConversation {
    private final String userName;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String userName) {
        this.userName = userName;
    }

    /** The other user's name. */
    public String getUserName() {
        return userName;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.unread = false;
        }
    }

    /** Adds a message to the conversation, at the end. */
    public synchronized void addMessage(EMMessage message) {
        messages.add(message);
    }

    /** The latest message, or null when there is none. */
    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }
}
