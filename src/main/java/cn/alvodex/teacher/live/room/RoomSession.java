package cn.alvodex.teacher.live.room;

import cn.alvodex.teacher.live.cache.ClassCache;

/**
 * Sets the ids of a class about to open; they are kept in {@link ClassCache}.
 */
public class RoomSession {

    private RoomSession() {
    }

    /**
     * @param teacherKey the MD5 of the teacher's user id
     */
    public static void setTeacherKey(String teacherKey) {
        ClassCache.setTeacherKey(teacherKey);
    }

    /**
     * @param groupId the class's IM group
     */
    public static void setGroupId(String groupId) {
        ClassCache.setGroupId(groupId);
    }
}
