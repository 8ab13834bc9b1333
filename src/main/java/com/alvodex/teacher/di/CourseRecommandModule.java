/*
 * Dagger module for the course recommendation screen; it returns the view held since construction,
 * unchanged, on every request.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.ui.listener.CourseRecommandPresenter;
import com.alvodex.teacher.ui.view.CourseRecommandView;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the CourseRecommandView and builds a CourseRecommandPresenter on it.
 */
@Module
public class CourseRecommandModule {
    private CourseRecommandView view;

    public CourseRecommandModule(CourseRecommandView view) {
        this.view = view;
    }

    @Provides
    public CourseRecommandView view() {
        return view;
    }

    /**
     * Unscoped, so each injection builds a new presenter on whichever view the graph supplies.
     */
    @Provides
    public CourseRecommandPresenter providePresenter(CourseRecommandView v) {
        return new CourseRecommandPresenter(v);
    }
}
