package com.alvodex.teacher.ui.contract;

import cn.alvodex.teacher.model2.TeachingMaterial;

import java.util.List;

/**
 * The units and lessons of a book.
 */
public interface FriendListContract {

    interface FriendListView {
        /** How many knowledge points the lessons teach. */
        void showFriendCount(int count);

        /** The rows: each unit's title, its lessons, or an empty row for a unit without any. */
        void showFriends(List<TeachingMaterial> list);
    }
}
