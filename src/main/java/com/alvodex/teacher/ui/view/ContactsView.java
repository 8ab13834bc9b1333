package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

/**
 * The contact list: told when a contact was deleted or renamed on the server.
 */
public interface ContactsView extends BaseView {
    void onFriendDeleted();

    void onAliasChanged();
}
