/*
 * Gives Dagger the HomeworkView this module was built with, and a presenter pairing it with a
 * HomeworkRemote2.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.remote.HomeworkRemote2;
import com.alvodex.teacher.ui.listener.MemberView;
import com.alvodex.teacher.ui.presenter.HomeworkSchedulePresenter;
import com.alvodex.teacher.ui.view.HomeworkView;

import dagger.Module;
import dagger.Provides;

@Module
public class ReviewModule {
    private HomeworkView view;

    public ReviewModule(HomeworkView view) {
        this.view = view;
    }

    @Provides
    public HomeworkView view() {
        return view;
    }

    @Provides
    public MemberView providePresenter(HomeworkView v, HomeworkRemote2 remote) {
        return new HomeworkSchedulePresenter(v, remote);
    }
}
