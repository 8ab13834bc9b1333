/*
 * Dagger module for the course evaluation screen. It returns the view held since construction and
 * builds that screen's presenter.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.remote.EvaluationDataRemote;
import com.alvodex.teacher.ui.listener.ProgressView;
import com.alvodex.teacher.ui.presenter.CourseEvaluationPresenter;
import com.alvodex.teacher.ui.view.EvaluationView;

import dagger.Module;
import dagger.Provides;

/**
 * Binds EvaluationView and builds a CourseEvaluationPresenter as ProgressView over a new
 * EvaluationDataRemote.
 */
@Module
public class EvaluationModule {
    private EvaluationView view;

    public EvaluationModule(EvaluationView view) {
        this.view = view;
    }

    @Provides
    public EvaluationView view() {
        return view;
    }

    /**
     * Unscoped, so each injection of ProgressView gets a new presenter with a new
     * EvaluationDataRemote made here.
     */
    @Provides
    public ProgressView providePresenter(EvaluationView v) {
        return new CourseEvaluationPresenter(v, new EvaluationDataRemote());
    }
}
