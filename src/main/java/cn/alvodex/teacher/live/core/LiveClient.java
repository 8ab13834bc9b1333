package cn.alvodex.teacher.live.core;

/**
 * How {@link cn.alvodex.teacher.live.LiveSender} connects: the live identifier and sign to log in
 * with, the role in the room, whether to log in by itself, and the room number.
 */
public class LiveClient {

    /**
     * The role of the room's host, the teacher.
     */
    public static final int ROLE_HOST = 1;

    private static final LiveClient INSTANCE = new LiveClient();

    private volatile String identifier;
    private volatile String sign;
    private volatile int role;
    private volatile boolean autoInit;
    private volatile long roomId;

    private LiveClient() {
    }

    public static LiveClient getInstance() {
        return INSTANCE;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * @return {@link #ROLE_HOST} for the teacher
     */
    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * @return true when connecting logs in with the identifier and sign unless already logged in
     * with that identifier; false when the caller logs in first
     */
    public boolean isAutoInit() {
        return autoInit;
    }

    public void setAutoInit(boolean autoInit) {
        this.autoInit = autoInit;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
