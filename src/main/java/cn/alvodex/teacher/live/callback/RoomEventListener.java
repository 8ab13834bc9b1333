package cn.alvodex.teacher.live.callback;

import cn.alvodex.teacher.live.info.EnterRoomError;

/**
 * What {@link cn.alvodex.teacher.live.RoomController} tells the course screen about the live room,
 * on the main thread.
 */
public interface RoomEventListener {

    /**
     * @param id the room number
     * @param succ true
     */
    void onEnterRoomComplete(int id, boolean succ);

    /**
     * Logging in or entering the room failed.
     *
     * @param id the room number
     * @param succ false
     * @param error which module failed, with its code and message
     */
    void onEnterRoomFailed(int id, boolean succ, EnterRoomError error);

    /**
     * A user entered the room; name is the user's identifier as the room knows no other name.
     */
    void onMemberJoin(String id, String name);

    /**
     * A user left the room.
     */
    void onMemberQuit(String id, String name);

    /**
     * A user of the room turned the camera on.
     */
    void onCameraOpened(String host);

    /**
     * A user of the room turned the camera off.
     */
    void onCameraClosed(String host);

    /**
     * The service dropped this user from the room.
     */
    void onClassError();
}
