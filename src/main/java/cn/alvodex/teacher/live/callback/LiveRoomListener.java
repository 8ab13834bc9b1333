package cn.alvodex.teacher.live.callback;

import cn.alvodex.teacher.live.core.LiveQuitResult;

/**
 * What {@link cn.alvodex.teacher.live.LiveSender} tells the two-teacher class screen, on the main
 * thread: entering and leaving the live room, the student's camera, and the commands the other
 * side sends to the class group.
 */
public interface LiveRoomListener {

    /**
     * The room was entered.
     *
     * @param code 0
     * @param isEnterFirst true the first time this sender enters, false when it enters again
     */
    void onEnterRoom(int code, boolean isEnterFirst);

    /**
     * Logging in or entering the room failed.
     */
    void onEnterRoomFailed();

    /**
     * The room was left without the screen asking for it.
     *
     * @param code the service's reason code
     * @param isByService true when the service dropped this user from the room
     * @param quitResult the code and message of the drop
     */
    void onQuitRoom(int code, boolean isByService, LiveQuitResult quitResult);

    /**
     * The service says the lesson may now be charged.
     */
    void onFeeReceived();

    void onNotice(String title, String message);

    void onWarning(String title, String content);

    void onTip(String message);

    /**
     * A user of the room turned the camera on; identifier is the user's live identifier.
     */
    void onCameraOpened(String identifier);

    /**
     * A user of the room turned the camera off.
     */
    void onCameraClosed(String identifier);

    /**
     * The student says they are ready to start.
     */
    void onStudentReady();

    /**
     * The other side ended the class.
     */
    void onClassOver();
}
