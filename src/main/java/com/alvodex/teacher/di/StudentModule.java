/*
 * Gives Dagger the OCRCompletResultView this module was built with, and a presenter that combines
 * it with an OcrScoreRemote.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.remote.OcrScoreRemote;
import com.alvodex.teacher.ui.listener.ConfirmView;
import com.alvodex.teacher.ui.presenter.ExerciseListPresenter;
import com.alvodex.teacher.ui.view.OCRCompletResultView;

import dagger.Module;
import dagger.Provides;

@Module
public class StudentModule {
    private OCRCompletResultView view;

    public StudentModule(OCRCompletResultView view) {
        this.view = view;
    }

    @Provides
    public OCRCompletResultView view() {
        return view;
    }

    @Provides
    public ConfirmView providePresenter(OCRCompletResultView v, OcrScoreRemote remote) {
        return new ExerciseListPresenter(v, remote);
    }
}
