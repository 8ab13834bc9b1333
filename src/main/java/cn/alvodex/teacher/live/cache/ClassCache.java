package cn.alvodex.teacher.live.cache;

/**
 * The ids of the class being taught, kept for this process: the teacher's key, the room's host,
 * the class's IM group, the class status, the live login value last saved and the number of
 * members in the room. Screens set them when a class opens; {@link #reset()} clears them when it
 * closes.
 */
public class ClassCache {

    private static String teacherKey;
    private static String hostId;
    private static String groupId;
    private static String loginInfo;
    private static int status;
    private static long members;

    private ClassCache() {
    }

    /**
     * Same as {@link #setTeacherKey(String)}.
     */
    public static synchronized void setTeacherId(String teacherId) {
        teacherKey = teacherId;
    }

    /**
     * @param key the MD5 of the teacher's user id
     */
    public static synchronized void setTeacherKey(String key) {
        teacherKey = key;
    }

    public static synchronized void setHostID(String id) {
        hostId = id;
    }

    public static synchronized String getHostID() {
        return hostId;
    }

    public static synchronized void setGroupId(String id) {
        groupId = id;
    }

    /**
     * Same as {@link #setGroupId(String)}.
     */
    public static synchronized void saveGroupId(String id) {
        groupId = id;
    }

    /**
     * The IM group of the class, where live commands are sent; null when none was set.
     */
    public static synchronized String getGroupId() {
        return groupId;
    }

    /**
     * Keeps one value of the live login (identifier or sign); a later call replaces it.
     */
    public static synchronized void saveLoginInfo(String info) {
        loginInfo = info;
    }

    /**
     * @param classStatus 1 while in the live room, 0 after leaving it
     */
    public static synchronized void setStatus(int classStatus) {
        status = classStatus;
    }

    public static synchronized void setMembers(long count) {
        members = count;
    }

    public static synchronized long getMembers() {
        return members;
    }

    public static synchronized void increaseMembers() {
        members++;
    }

    /**
     * Never goes below 0.
     */
    public static synchronized void decreaseMembers() {
        if (members > 0) {
            members--;
        }
    }

    /**
     * Forgets every id and sets the status and member count to 0.
     */
    public static synchronized void reset() {
        teacherKey = null;
        hostId = null;
        groupId = null;
        loginInfo = null;
        status = 0;
        members = 0;
    }
}
