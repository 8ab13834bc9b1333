package cn.alvodex.teacher.live;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.alvodex.teacher.live.callback.RoomEventListener;
import cn.alvodex.teacher.live.info.EnterRoomError;
import cn.alvodex.teacher.live.info.SelfInfo;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveConstants;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveMemStatusLisenter;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;

/**
 * The course screen's live room: enters the room of {@link SelfInfo} as its host, pushes the
 * room's stream, enters it again on refresh, and leaves it, which finishes the screen. Room events
 * go to the {@link RoomEventListener} on the main thread until {@link #release()}.
 */
public class RoomController {

    private static final String TAG = "RoomController";

    private Activity activity;
    private RoomEventListener listener;
    private Runnable onRefreshed;
    private boolean inRoom;
    private boolean released;
    /** Channel of the stream being pushed; 0 when none. */
    private long pushChannelId;
    private boolean pushRequested;

    public RoomController(Activity activity, RoomEventListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Logs in with the identifier and signature of {@link SelfInfo} unless already logged in with
     * that identifier, then enters room {@link SelfInfo#getRoomNum()}. The listener gets
     * onEnterRoomComplete, or onEnterRoomFailed with the login or room error.
     */
    public void enterRoom() {
        final SelfInfo self = SelfInfo.getInstance();
        if (TextUtils.equals(ILiveLoginManager.getInstance().getMyUserId(), self.getId())
                && self.getId() != null) {
            joinRoom(false);
            return;
        }
        ILiveLoginManager.getInstance().iLiveLogin(self.getId(), self.getUserSig(), new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                self.setLoggedIn(true);
                joinRoom(false);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                self.setLoggedIn(false);
                Log.w(TAG, "live login failed: " + module + "|" + errCode + "|" + errMsg);
                if (!released) {
                    listener.onEnterRoomFailed(self.getRoomNum(), false, new EnterRoomError(module, errCode, errMsg));
                }
            }
        });
    }

    private void joinRoom(final boolean refreshing) {
        final int roomNum = SelfInfo.getInstance().getRoomNum();
        ILiveRoomOption option = new ILiveRoomOption(SelfInfo.getInstance().getId())
                .setRoomMemberStatusLisenter(memberListener)
                .roomDisconnectListener(this::onRoomDisconnect);
        ILiveRoomManager.getInstance().joinRoom(roomNum, option, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (released) {
                    ILiveRoomManager.getInstance().quitRoom(null);
                    return;
                }
                Log.i(TAG, "entered room " + roomNum);
                inRoom = true;
                if (refreshing) {
                    if (pushRequested) {
                        startPushStream();
                    }
                    refreshed();
                } else {
                    listener.onEnterRoomComplete(roomNum, true);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.w(TAG, "entering room " + roomNum + " failed: " + module + "|" + errCode + "|" + errMsg);
                inRoom = false;
                if (released) {
                    return;
                }
                if (refreshing) {
                    refreshed();
                }
                listener.onEnterRoomFailed(roomNum, false, new EnterRoomError(module, errCode, errMsg));
            }
        });
    }

    private final ILiveMemStatusLisenter memberListener = new ILiveMemStatusLisenter() {
        @Override
        public boolean onEndpointsUpdateInfo(int eventid, String[] updateList) {
            if (released || updateList == null) {
                return false;
            }
            for (String id : updateList) {
                switch (eventid) {
                    case ILiveConstants.TYPE_MEMBER_CHANGE_IN:
                        listener.onMemberJoin(id, id);
                        break;
                    case ILiveConstants.TYPE_MEMBER_CHANGE_OUT:
                        listener.onMemberQuit(id, id);
                        break;
                    case ILiveConstants.TYPE_MEMBER_CHANGE_HAS_CAMERA_VIDEO:
                        listener.onCameraOpened(id);
                        break;
                    case ILiveConstants.TYPE_MEMBER_CHANGE_NO_CAMERA_VIDEO:
                        listener.onCameraClosed(id);
                        break;
                    default:
                        break;
                }
            }
            return true;
        }
    };

    private void onRoomDisconnect(int errCode, String errMsg) {
        Log.w(TAG, "dropped from the room: " + errCode + " " + errMsg);
        inRoom = false;
        pushChannelId = 0;
        if (!released) {
            listener.onClassError();
        }
    }

    /**
     * Leaves the room and enters it again; the stream is pushed again if it was. The runnable
     * given to {@link #setOnRefreshed(Runnable)} runs once done, whether entering worked or not.
     */
    public void refreshRoom() {
        if (released) {
            return;
        }
        pushChannelId = 0;
        inRoom = false;
        ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (!released) {
                    joinRoom(true);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.w(TAG, "leaving the room to refresh failed: " + module + "|" + errCode + "|" + errMsg);
                if (!released) {
                    joinRoom(true);
                }
            }
        });
    }

    /**
     * @param onRefreshed run once when the refresh under way is done
     */
    public void setOnRefreshed(Runnable onRefreshed) {
        this.onRefreshed = onRefreshed;
    }

    private void refreshed() {
        Runnable done = onRefreshed;
        onRefreshed = null;
        if (done != null) {
            done.run();
        }
    }

    /**
     * Pushes the room's stream; nothing happens outside the room or while already pushing.
     */
    public void startPushStream() {
        pushRequested = true;
        if (!inRoom || pushChannelId != 0) {
            return;
        }
        ILiveRoomManager.getInstance().startPushStream(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (data instanceof Long) {
                    pushChannelId = (Long) data;
                }
                Log.i(TAG, "pushing on channel " + pushChannelId);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.w(TAG, "push failed: " + module + "|" + errCode + "|" + errMsg);
            }
        });
    }

    /**
     * Stops pushing the room's stream.
     */
    public void stopPushStream() {
        pushRequested = false;
        if (pushChannelId == 0) {
            return;
        }
        final long channelId = pushChannelId;
        pushChannelId = 0;
        ILiveRoomManager.getInstance().stopPushStream(channelId, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i(TAG, "push stopped on channel " + channelId);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.w(TAG, "stopping the push failed: " + module + "|" + errCode + "|" + errMsg);
            }
        });
    }

    /**
     * Leaves the room, then {@link #leaveRoom(String)}, whether leaving worked or not.
     */
    public void quitRoom() {
        ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                leaveRoom("quit");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                leaveRoom("quit failed: " + module + "|" + errCode + "|" + errMsg);
            }
        });
    }

    /**
     * Ends the class after the room was left: forgets the room and finishes the screen.
     *
     * @param reason why, for the log
     */
    public void leaveRoom(String reason) {
        Log.i(TAG, "leaving the room: " + reason);
        inRoom = false;
        pushChannelId = 0;
        pushRequested = false;
        onRefreshed = null;
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Stops telling the listener and drops the screen; the room is left if still in it.
     */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        if (inRoom) {
            inRoom = false;
            ILiveRoomManager.getInstance().quitRoom(null);
        }
        activity = null;
        listener = null;
        onRefreshed = null;
    }
}
