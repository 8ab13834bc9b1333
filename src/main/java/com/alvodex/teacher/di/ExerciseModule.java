/*
 * Gives Dagger the HomeworkConfigView this module was built with, plus a presenter pairing that
 * view with a HomeworkRemote2.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.remote.HomeworkRemote2;
import com.alvodex.teacher.ui.listener.TeacherView;
import com.alvodex.teacher.ui.presenter.HomeworkConfigPresenter;
import com.alvodex.teacher.ui.view.HomeworkConfigView;

import dagger.Module;
import dagger.Provides;

@Module
public class ExerciseModule {
    private HomeworkConfigView view;

    public ExerciseModule(HomeworkConfigView view) {
        this.view = view;
    }

    @Provides
    public HomeworkConfigView view() {
        return view;
    }

    @Provides
    public TeacherView providePresenter(HomeworkConfigView v, HomeworkRemote2 remote) {
        return new HomeworkConfigPresenter(v, remote);
    }
}
