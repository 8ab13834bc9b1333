package com.alvodex.teacher.di.module;

import com.alvodex.teacher.remote.FriendRemote;
import com.alvodex.teacher.ui.presenter.ContactsPresenter;
import com.alvodex.teacher.ui.view.ContactsView;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the ContactsView and builds a ContactsPresenter on it, taking FriendRemote from the
 * graph.
 */
@Module
public class ContactsModule {
    private ContactsView view;

    public ContactsModule(ContactsView view) {
        this.view = view;
    }

    @Provides
    public ContactsView view() {
        return view;
    }

    /**
     * This has no scope, so each injection builds a new presenter.
     */
    @Provides
    public ContactsPresenter providePresenter(ContactsView v, FriendRemote remote) {
        return new ContactsPresenter(v, remote);
    }
}
