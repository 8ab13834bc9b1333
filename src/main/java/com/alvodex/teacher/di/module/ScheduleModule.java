/*
 * Holds the ScheduleView it was built with; view() returns that stored view, and providePresenter
 * builds a new SchedulePresenter on whatever view the graph passes in.
 */
package com.alvodex.teacher.di.module;

import com.alvodex.teacher.ui.presenter.SchedulePresenter;
import com.alvodex.teacher.ui.view.ScheduleView;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the schedule screen as ScheduleView and builds its SchedulePresenter.
 */
@Module
public class ScheduleModule {
    /**
     * Set once by the constructor; a null here is rejected by ScheduleViewFactory's get().
     */
    private ScheduleView view;

    public ScheduleModule(ScheduleView view) {
        this.view = view;
    }

    @Provides
    public ScheduleView view() {
        return view;
    }

    @Provides
    public SchedulePresenter providePresenter(ScheduleView v) {
        return new SchedulePresenter(v);
    }
}
