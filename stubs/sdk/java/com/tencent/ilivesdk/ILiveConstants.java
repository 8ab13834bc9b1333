// Stand-in for the Tencent iLive SDK, which is not served here; holds only the members this app calls.
package com.tencent.ilivesdk;

/** Event ids that a room's member status listener receives. */
public class ILiveConstants {
    /** Users entered the room. */
    public static final int TYPE_MEMBER_CHANGE_IN = 1;
    /** Users left the room. */
    public static final int TYPE_MEMBER_CHANGE_OUT = 2;
    /** Users turned their camera on. */
    public static final int TYPE_MEMBER_CHANGE_HAS_CAMERA_VIDEO = 3;
    /** Users turned their camera off. */
    public static final int TYPE_MEMBER_CHANGE_NO_CAMERA_VIDEO = 4;

    private ILiveConstants() {
    }
}
