/*
 * Gives Dagger the PageView this module holds, and a FriendAddPresenter, exposed as FriendAddView,
 * built from that view and a FriendRemote.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.remote.FriendRemote;
import com.alvodex.teacher.ui.listener.FriendAddView;
import com.alvodex.teacher.ui.presenter.FriendAddPresenter;
import com.alvodex.teacher.ui.view.PageView;

import dagger.Module;
import dagger.Provides;

@Module
public class PageViewModule {
    private PageView view;

    public PageViewModule(PageView view) {
        this.view = view;
    }

    @Provides
    public PageView view() {
        return view;
    }

    @Provides
    public FriendAddView providePresenter(PageView v, FriendRemote remote) {
        return new FriendAddPresenter(v, remote);
    }

}
