// Stand-in for the Tencent IM SDK (TIM), which is not served here; holds only the members this app calls.
package com.tencent;

/**
 * A conversation with one peer (C2C) or one group. Sending needs a logged-in user; a sent message
 * is stamped with the sender and this conversation, kept in {@link TIMManager#getSentMessages()},
 * and reported to the callback on the main thread. It is not echoed back to this process's own
 * message listeners, as the IM service does not return a user's own messages to that user.
 */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** The peer identifier or the group id. */
    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        send(msg, callback);
    }

    /** Same as sendMessage; the message is not stored for offline peers. */
    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        send(msg, callback);
    }

    private void send(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        String me = TIMManager.loginUser();
        final int code;
        final String desc;
        if (me == null || me.isEmpty()) {
            code = TIMManager.ERR_NOT_LOGGED_IN;
            desc = "not logged in";
        } else if (msg == null || msg.getElementCount() == 0 || peer == null || peer.isEmpty()) {
            code = TIMManager.ERR_INVALID_PARAMETERS;
            desc = "invalid message or peer";
        } else {
            code = 0;
            desc = null;
            msg.stamp(me, this);
            TIMManager.recordSent(msg);
        }
        if (callback == null) {
            return;
        }
        TIMManager.postToMain(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess(msg);
                } else {
                    callback.onError(code, desc);
                }
            }
        });
    }
}
