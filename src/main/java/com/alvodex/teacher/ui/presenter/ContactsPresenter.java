package com.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;

import com.alvodex.teacher.database.dao.ContactDao;
import com.alvodex.teacher.remote.FriendRemote;
import com.alvodex.teacher.ui.listener.MessageView;
import com.alvodex.teacher.ui.view.ContactsView;

/**
 * Deletes and renames the teacher's contacts on the server (message: the contact's user id) and
 * keeps the contact database in step.
 */
public class ContactsPresenter extends CommonPresenter implements MessageView {
    ContactsView view;
    FriendRemote model;

    public ContactsPresenter(ContactsView view, FriendRemote model) {
        this.view = view;
        this.model = model;
    }

    /**
     * Deletes the friend with this user id.
     */
    @Override
    public void showMessage(final String message) {
        model.deleteFriend2(message, new StringCallback() {
            @Override
            public void success(String s) {
                ContactDao.getInstance().deleteContact(Long.parseLong(message));
                view.onFriendDeleted();
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
            }
        });
    }

    /**
     * Gives the friend with this user id the alias title.
     */
    @Override
    public void showMessageWithTitle(final String message, final String title) {
        model.changeAlias2(message, title, new StringCallback() {
            @Override
            public void success(String s) {
                ContactDao.getInstance().updateAlias(Long.parseLong(message), title);
                view.onAliasChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
            }
        });
    }
}
