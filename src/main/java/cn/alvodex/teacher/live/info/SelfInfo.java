package cn.alvodex.teacher.live.info;

/**
 * The teacher as the live service knows them for the current class: identifier, signature, role,
 * login state, nickname and the number of the room to enter.
 */
public class SelfInfo {

    private static final SelfInfo INSTANCE = new SelfInfo();

    private volatile String id;
    private volatile String userSig;
    private volatile String nickName;
    private volatile int idStatus;
    private volatile boolean loggedIn;
    private volatile int roomNum;

    private SelfInfo() {
    }

    public static SelfInfo getInstance() {
        return INSTANCE;
    }

    /**
     * @return the live identifier, or null when none was set
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    /**
     * @return null until setNickName is called
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * @return 1 for the room's host (the teacher), 0 otherwise
     */
    public int getIdStatus() {
        return idStatus;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * @return the live room to enter; 0 when none was set
     */
    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }
}
