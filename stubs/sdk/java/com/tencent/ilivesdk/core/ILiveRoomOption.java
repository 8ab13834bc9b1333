// Stand-in for the Tencent iLive SDK, which is not served here; holds only the members this app calls.
package com.tencent.ilivesdk.core;

/** How to enter a room: its host and the listeners told about the room while in it. */
public class ILiveRoomOption {
    /** Told when the service drops this user from the room. */
    public interface onRoomDisconnectListener {
        void onRoomDisconnect(int errCode, String errMsg);
    }

    private final String hostId;
    private ILiveMemStatusLisenter memberStatusListener;
    private onRoomDisconnectListener disconnectListener;

    public ILiveRoomOption(String hostId) {
        this.hostId = hostId;
    }

    public String getHostId() {
        return hostId;
    }

    public ILiveRoomOption setRoomMemberStatusLisenter(ILiveMemStatusLisenter listener) {
        memberStatusListener = listener;
        return this;
    }

    public ILiveRoomOption roomDisconnectListener(onRoomDisconnectListener listener) {
        disconnectListener = listener;
        return this;
    }

    ILiveMemStatusLisenter getMemberStatusListener() {
        return memberStatusListener;
    }

    onRoomDisconnectListener getDisconnectListener() {
        return disconnectListener;
    }
}
