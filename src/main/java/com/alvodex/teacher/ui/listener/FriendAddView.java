package com.alvodex.teacher.ui.listener;

/**
 * 添加好友
 */
public interface FriendAddView {

    /**
     * Sends a friend request to the user with this id, with the reason as its message.
     */
    void addFriend(String id, String reason);
}
