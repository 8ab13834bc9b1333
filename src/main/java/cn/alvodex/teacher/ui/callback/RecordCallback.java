/*
 * Receives a user id with the current user, or two strings to show.
 */
package cn.alvodex.teacher.ui.callback;

import cn.alvodex.teacher.database.entity.CurrentUser;

public interface RecordCallback {
    void showRecord(String userid, CurrentUser currentUser);

    void showString(String remark, String sessionId);
}
