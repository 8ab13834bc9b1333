/*
 * Gives Dagger the ExerciseDetailView this module was built with, and a presenter that combines
 * that view with an OcrGroupRemote.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.remote.OcrGroupRemote;
import com.alvodex.teacher.ui.listener.NoticeView;
import com.alvodex.teacher.ui.presenter.ExerciseDetailPresenter;
import com.alvodex.teacher.ui.view.ExerciseDetailView;

import dagger.Module;
import dagger.Provides;

@Module
public class ClassModule {
    private ExerciseDetailView view;

    public ClassModule(ExerciseDetailView view) {
        this.view = view;
    }

    @Provides
    public ExerciseDetailView view() {
        return view;
    }

    @Provides
    public NoticeView providePresenter(ExerciseDetailView v, OcrGroupRemote remote) {
        return new ExerciseDetailPresenter(v, remote);
    }
}
