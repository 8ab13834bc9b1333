// Stand-in for the Easemob 2.x chat SDK, which is not served here; holds only the members this app calls.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the logged-in user and the conversations in memory and tells the registered listeners,
 * on the calling thread. Messages from other users, which the chat service would push, enter
 * through {@link #deliverIncomingMessage(String)}; a dropped connection through
 * {@link #notifyDisconnected(int)}; the accounts the chat service knows through
 * {@link #registerAccount(String, String)}. The other users are played here: each answers a text
 * sent to it a second later, quoting it ("收到：" and the text).
 */
public class EMChatManager {
    static final int ERR_INVALID_USER = 101;
    static final long REPLY_DELAY_MILLIS = 1000;

    private static final EMChatManager INSTANCE = new EMChatManager();
    /** The chat service's accounts: user name to password. */
    private static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();

    private final List<EMEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final Hashtable<String, EMConversation> conversations = new Hashtable<>();
    private volatile String currentUser;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void registerEventListener(EMEventListener listener) {
        if (listener != null && !eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    /** Unread messages over all conversations. */
    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * Opens an account with the chat service, as the app's server does for its users (no SDK
     * call); a second call for the same user name sets its password.
     */
    public static void registerAccount(String userName, String password) {
        ACCOUNTS.put(userName, password);
    }

    /**
     * Logs in on the calling thread: a user name that is not a registered account, or another
     * password than its own, fails; otherwise the user is current, the connection listeners get
     * onConnected, then the callback onSuccess.
     */
    public void login(String userName, String password, EMCallBack callback) {
        if (userName == null || password == null || !password.equals(ACCOUNTS.get(userName))) {
            if (callback != null) {
                callback.onError(ERR_INVALID_USER, "invalid user name or password");
            }
            return;
        }
        currentUser = userName;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Logs out and forgets the conversations. */
    public void logout() {
        currentUser = null;
        conversations.clear();
    }

    /** The logged-in user name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    /** The conversation with the given user, created empty when new. */
    public EMConversation getConversation(String userName) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(userName);
            if (conversation == null) {
                conversation = new EMConversation(userName);
                conversations.put(userName, conversation);
            }
            return conversation;
        }
    }

    /** A copy of the conversations by user name. */
    public Hashtable<String, EMConversation> getAllConversations() {
        synchronized (conversations) {
            return new Hashtable<>(conversations);
        }
    }

    /** Removes the conversation with the given user; false when there was none. */
    public boolean deleteConversation(String userName) {
        return userName != null && conversations.remove(userName) != null;
    }

    /**
     * Delivers a message from another user to the logged-in user, as the chat service would: it
     * is added, unread, to the conversation with that user, then each event listener gets an
     * EventNewMessage carrying it, on the calling thread. Returns the message, or null (nothing
     * delivered) when no user is logged in.
     */
    public static EMMessage deliverIncomingMessage(String from) {
        return deliver(from, null);
    }

    /**
     * Delivers a text message from another user, as {@link #deliverIncomingMessage(String)} does.
     */
    public static EMMessage deliverIncomingMessage(String from, String text) {
        return deliver(from, new TextMessageBody(text));
    }

    private static EMMessage deliver(String from, MessageBody body) {
        String me = INSTANCE.currentUser;
        if (me == null || from == null) {
            return null;
        }
        EMMessage message = new EMMessage(from, me);
        message.addBody(body);
        message.status = EMMessage.Status.SUCCESS;
        INSTANCE.getConversation(from).addMessage(message);
        EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message);
        for (EMEventListener listener : INSTANCE.eventListeners) {
            listener.onEvent(event);
        }
        return message;
    }

    /**
     * Sends a message of the logged-in user: it is added to the conversation with its receipt
     * and marked sent, then the callback gets onSuccess, on the calling thread. Without a logged-in
     * user or a receipt it is marked failed and the callback gets onError. A text is answered by
     * its receipt a second later, on the main thread.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        String me = currentUser;
        if (me == null || message.getTo() == null || message.getTo().isEmpty()) {
            message.status = EMMessage.Status.FAIL;
            if (callback != null) {
                callback.onError(ERR_INVALID_USER, me == null ? "not logged in" : "no receipt");
            }
            return;
        }
        message.setFrom(me);
        getConversation(message.getTo()).addMessage(message);
        message.status = EMMessage.Status.SUCCESS;
        if (callback != null) {
            callback.onSuccess();
        }
        if (message.getBody() instanceof TextMessageBody) {
            String reply = "收到：" + ((TextMessageBody) message.getBody()).getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(() -> deliverIncomingMessage(message.getTo(), reply), REPLY_DELAY_MILLIS);
        }
    }

    /** Tells the connection listeners, on the calling thread, that the connection dropped. */
    public static void notifyDisconnected(int error) {
        for (EMConnectionListener listener : INSTANCE.connectionListeners) {
            listener.onDisconnected(error);
        }
    }
}
