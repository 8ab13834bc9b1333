package com.alvodex.teacher.ui.view;

import com.alvodex.teacher.database.entity.Contact;

import java.util.List;

/**
 * The user search: shows the users found (code is the number the server counted). Friend requests
 * are sent from the same screen, so it is also a PageView.
 */
public interface SearchFriendView extends PageView {
    void showSearchResult(int code, List<Contact> contacts);
}
