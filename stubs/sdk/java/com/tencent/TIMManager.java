// Stand-in for the Tencent IM SDK (TIM), which is not served here; holds only the members this app calls.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process IM hub: keeps the message listeners, hands out conversations and records what this
 * process sent. Incoming messages from other users enter through
 * {@link #deliverIncomingMessage(TIMConversationType, String, String, TIMMessage)}, the point the
 * IM service would drive.
 */
public class TIMManager {
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final TIMManager INSTANCE = new TIMManager();
    private static final List<TIMMessage> SENT = new ArrayList<>();
    private static Handler mainHandler;

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /**
     * Delivers a message from another user, as the IM service would: the message is stamped with
     * the sender and the conversation (for a group, the sender becomes a member of it), then the
     * listeners get it on the main thread, in the order they were added, until one returns true.
     */
    public static void deliverIncomingMessage(TIMConversationType type, String peer, String sender,
                                              final TIMMessage message) {
        message.stamp(sender, new TIMConversation(type, peer));
        if (type == TIMConversationType.Group) {
            TIMGroupManager.getInstance().addMember(peer, sender);
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                List<TIMMessage> list = Collections.singletonList(message);
                for (TIMMessageListener listener : INSTANCE.listeners) {
                    if (listener.onNewMessages(list)) {
                        break;
                    }
                }
            }
        });
    }

    /** Messages this process sent successfully, oldest first. */
    public static List<TIMMessage> getSentMessages() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }

    static void recordSent(TIMMessage message) {
        synchronized (SENT) {
            SENT.add(message);
        }
    }

    static String loginUser() {
        return ILiveLoginManager.getInstance().getMyUserId();
    }

    static synchronized void postToMain(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}
