/*
 * Dagger module holding the achievements screen's view, which it returns unchanged, and the recipe
 * for that screen's presenter.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.remote.StudentReportRemote;
import com.alvodex.teacher.ui.listener.ListResultView;
import com.alvodex.teacher.ui.presenter.CourseAchievementsPresenter;
import com.alvodex.teacher.ui.view.CourseAchievementsView;

import dagger.Module;
import dagger.Provides;

/**
 * Binds CourseAchievementsView and builds a CourseAchievementsPresenter as ListResultView over a
 * new StudentReportRemote.
 */
@Module
public class AchievementsModule {
    private CourseAchievementsView view;

    public AchievementsModule(CourseAchievementsView view) {
        this.view = view;
    }

    @Provides
    public CourseAchievementsView view() {
        return view;
    }

    /**
     * Unscoped, so each injection of ListResultView gets a new presenter with its own
     * StudentReportRemote; the remote is made here, not taken from the graph.
     */
    @Provides
    public ListResultView providePresenter(CourseAchievementsView v) {
        return new CourseAchievementsPresenter(v, new StudentReportRemote());
    }
}
