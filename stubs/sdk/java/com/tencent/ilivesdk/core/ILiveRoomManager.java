// Stand-in for the Tencent iLive SDK, which is not served here; holds only the members this app calls.
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.ILiveRootView;

/**
 * Holds the current room (its number and the option it was entered with), its pushed stream and
 * its video views. Leaving the room stops their rendering. Video frames, which the media service
 * would deliver, enter through {@link #deliverFirstFrame(String, int, int)}; member changes through
 * {@link #deliverEndpointsUpdate(int, String...)}; a drop by the service through
 * {@link #deliverRoomDisconnect(int, String)}.
 */
public class ILiveRoomManager {
    static final int ERR_NOT_LOGGED_IN = 8006;
    static final int ERR_NOT_IN_ROOM = 8007;

    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();

    private AVRootView avRootView;
    private ILiveRootView[] rootViews;
    private volatile int roomId;
    private volatile ILiveRoomOption roomOption;
    private volatile long pushChannelId;
    private long lastChannelId;

    private ILiveRoomManager() {
    }

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    /** Uses the given views to show the room's videos; returns 0. */
    public int initRootViewArr(ILiveRootView[] views) {
        rootViews = views;
        return 0;
    }

    /** Uses the given root view to show the room's videos; returns 0. */
    public int initAvRootView(AVRootView view) {
        avRootView = view;
        return 0;
    }

    /** There is no camera or renderer here to pause. */
    public void onPause() {
    }

    /** There is no camera or renderer here to resume. */
    public void onResume() {
    }

    /** Drops the views given to initRootViewArr and initAvRootView. */
    public void onDestory() {
        avRootView = null;
        rootViews = null;
    }

    /**
     * Enters the room with the given number, leaving any other: fails with 8006 when nobody is
     * logged in and 1004 for a number of 0; otherwise the room is current. The callback runs on
     * the main thread. Returns 0.
     */
    public int joinRoom(final int roomId, ILiveRoomOption option, final ILiveCallBack callback) {
        final int code;
        final String desc;
        if (!ILiveLoginManager.getInstance().isLogin()) {
            code = ERR_NOT_LOGGED_IN;
            desc = "not logged in";
        } else if (roomId == 0) {
            code = ILiveLoginManager.ERR_INVALID_PARAM;
            desc = "invalid room number";
        } else {
            code = 0;
            desc = null;
            synchronized (this) {
                this.roomId = roomId;
                roomOption = option;
                pushChannelId = 0;
            }
        }
        ILiveLoginManager.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (callback == null) {
                    return;
                }
                if (code == 0) {
                    callback.onSuccess(0);
                } else {
                    callback.onError(ILiveLoginManager.MODULE, code, desc);
                }
            }
        });
        return 0;
    }

    /** Number of the current room, or 0 outside a room. */
    public int getRoomId() {
        return roomId;
    }

    /**
     * Starts pushing the current room's stream; fails with 8007 outside a room. On success the
     * callback gets the channel id (a Long) that stopPushStream takes, on the main thread.
     */
    public void startPushStream(final ILiveCallBack callback) {
        final long channelId;
        synchronized (this) {
            if (roomId != 0) {
                channelId = ++lastChannelId;
                pushChannelId = channelId;
            } else {
                channelId = 0;
            }
        }
        ILiveLoginManager.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (callback == null) {
                    return;
                }
                if (channelId != 0) {
                    callback.onSuccess(channelId);
                } else {
                    callback.onError(ILiveLoginManager.MODULE, ERR_NOT_IN_ROOM, "not in a room");
                }
            }
        });
    }

    /** Stops the push with the given channel id; always succeeds, on the main thread. */
    public void stopPushStream(long channelId, final ILiveCallBack callback) {
        synchronized (this) {
            if (pushChannelId == channelId) {
                pushChannelId = 0;
            }
        }
        ILiveLoginManager.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (callback != null) {
                    callback.onSuccess(0);
                }
            }
        });
    }

    /** Whether the current room's stream is being pushed. */
    public boolean isPushing() {
        return pushChannelId != 0;
    }

    /**
     * Leaves the room: it is no longer current, its push stops, every view stops rendering, then
     * the callback succeeds on the main thread.
     */
    public void quitRoom(final ILiveCallBack callback) {
        synchronized (this) {
            roomId = 0;
            roomOption = null;
            pushChannelId = 0;
        }
        if (rootViews != null) {
            for (ILiveRootView view : rootViews) {
                if (view != null) {
                    view.closeVideo();
                }
            }
        }
        if (avRootView != null) {
            avRootView.clearUserView();
        }
        ILiveLoginManager.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (callback != null) {
                    callback.onSuccess(0);
                }
            }
        });
    }

    /**
     * Delivers the first video frame of the given user, as the media service would: on the main
     * thread, each view of the current AVRootView bound to that identifier tells its VideoListener.
     */
    public static void deliverFirstFrame(final String identifier, final int width, final int height) {
        ILiveLoginManager.post(new Runnable() {
            @Override
            public void run() {
                AVRootView view = INSTANCE.avRootView;
                if (view != null) {
                    view.renderFirstFrame(identifier, width, height);
                }
            }
        });
    }

    /**
     * Tells the member status listener of the current room's option, on the main thread, that the
     * given users entered, left, or turned their camera on or off (an ILiveConstants
     * TYPE_MEMBER_CHANGE_ value), as the media service would. Nothing happens outside a room.
     */
    public static void deliverEndpointsUpdate(final int eventId, final String... identifiers) {
        ILiveLoginManager.post(new Runnable() {
            @Override
            public void run() {
                ILiveRoomOption option = INSTANCE.roomOption;
                if (option != null && option.getMemberStatusListener() != null) {
                    option.getMemberStatusListener().onEndpointsUpdateInfo(eventId, identifiers);
                }
            }
        });
    }

    /**
     * Drops this user from the current room, as the service would: the room is no longer current
     * and the disconnect listener of its option is told, on the main thread. Nothing happens
     * outside a room.
     */
    public static void deliverRoomDisconnect(final int errCode, final String errMsg) {
        final ILiveRoomOption option;
        synchronized (INSTANCE) {
            option = INSTANCE.roomOption;
            INSTANCE.roomId = 0;
            INSTANCE.roomOption = null;
            INSTANCE.pushChannelId = 0;
        }
        if (option == null || option.getDisconnectListener() == null) {
            return;
        }
        ILiveLoginManager.post(new Runnable() {
            @Override
            public void run() {
                option.getDisconnectListener().onRoomDisconnect(errCode, errMsg);
            }
        });
    }
}
