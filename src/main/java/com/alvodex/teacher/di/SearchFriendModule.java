/*
 * Dagger module for the friend search screen; it returns the view held since construction on every
 * request.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.remote.FriendSearchRemote;
import com.alvodex.teacher.ui.listener.NameView;
import com.alvodex.teacher.ui.presenter.UserSearchPresenter;
import com.alvodex.teacher.ui.view.SearchFriendView;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the SearchFriendView and builds a UserSearchPresenter as NameView, taking
 * FriendSearchRemote from the graph.
 */
@Module
public class SearchFriendModule {
    private SearchFriendView view;

    public SearchFriendModule(SearchFriendView view) {
        this.view = view;
    }

    @Provides
    public SearchFriendView view() {
        return view;
    }

    /**
     * Unscoped, so each injection of NameView builds a new presenter on the view and remote the
     * graph supplies at that moment.
     */
    @Provides
    public NameView providePresenter(SearchFriendView v, FriendSearchRemote remote) {
        return new UserSearchPresenter(v, remote);
    }
}
