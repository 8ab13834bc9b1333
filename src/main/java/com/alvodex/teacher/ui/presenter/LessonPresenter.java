package com.alvodex.teacher.ui.presenter;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;

import com.alvodex.teacher.database.dao.ContactDao;
import com.alvodex.teacher.database.entity.Contact;
import com.alvodex.teacher.event.ContactChangeEvent;
import com.alvodex.teacher.remote.LessonRemote;
import com.alvodex.teacher.ui.listener.DialogView;
import com.alvodex.teacher.ui.view.FaqView;

import java.util.List;

/**
 * Loads the teacher's contacts for the conversation list, so that each conversation shows its
 * contact's name and avatar.
 */
public class LessonPresenter extends CommonPresenter implements DialogView {
    FaqView view;
    LessonRemote remote;
    ContactDao database;

    public LessonPresenter(FaqView view, LessonRemote remote, ContactDao database) {
        this.view = view;
        this.remote = remote;
        this.database = database;
    }

    /**
     * Asks the server for the contacts and keeps them in the database. Either way a
     * ContactChangeEvent tells an open contact list how it went, and the conversations are shown
     * again (with the contacts kept before when the request failed).
     */
    @Override
    public void dismissDialog() {
        remote.fetchContacts(new GsonCallback<List<Contact>>() {
            @Override
            public void success(List<Contact> contacts) {
                database.saveContacts(contacts);
                EventBus.getInstance().post(new ContactChangeEvent(true));
                view.onRefreshRequested();
            }

            @Override
            public void failure(RetrofitError error) {
                EventBus.getInstance().post(new ContactChangeEvent(false));
                view.onRefreshRequested();
            }
        });
    }
}
