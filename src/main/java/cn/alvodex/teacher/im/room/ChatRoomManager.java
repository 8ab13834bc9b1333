package cn.alvodex.teacher.im.room;

import android.util.Log;

import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;

/**
 * Keeps the teacher in the IM chat room of the class being taught. The chat room is the IM group
 * whose id is the room number in decimal; setting another number leaves the previous group.
 */
public class ChatRoomManager {

    private static final String TAG = "ChatRoomManager";
    /** The IM service's answer when the user is already in the group. */
    private static final int ERR_ALREADY_MEMBER = 10013;

    private static final ChatRoomManager INSTANCE = new ChatRoomManager();

    private int chatRoomId;
    private boolean joined;

    private ChatRoomManager() {
    }

    public static ChatRoomManager getInstance() {
        return INSTANCE;
    }

    /**
     * Joins the chat room with the given number, after leaving the one joined before. Setting the
     * number already joined does nothing; 0 only leaves. Being already a member counts as joined.
     */
    public synchronized void setChatRoomId(final int id) {
        if (id == chatRoomId && joined) {
            return;
        }
        int previous = chatRoomId;
        boolean wasJoined = joined;
        chatRoomId = id;
        joined = false;
        if (wasJoined && previous != 0 && previous != id) {
            quit(previous);
        }
        if (id == 0) {
            return;
        }
        TIMGroupManager.getInstance().applyJoinGroup(String.valueOf(id), "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (code == ERR_ALREADY_MEMBER) {
                    onJoined(id);
                } else {
                    Log.w(TAG, "joining chat room " + id + " failed: " + code + " " + desc);
                }
            }

            @Override
            public void onSuccess() {
                onJoined(id);
            }
        });
    }

    private synchronized void onJoined(int id) {
        Log.i(TAG, "in chat room " + id);
        if (chatRoomId == id) {
            joined = true;
        } else {
            // another room was set meanwhile
            quit(id);
        }
    }

    private void quit(final int id) {
        TIMGroupManager.getInstance().quitGroup(String.valueOf(id), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.w(TAG, "leaving chat room " + id + " failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "left chat room " + id);
            }
        });
    }
}
