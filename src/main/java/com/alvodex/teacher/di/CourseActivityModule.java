package com.alvodex.teacher.di;

import cn.alvodex.teacher.ui.view.CourseListView;

import com.alvodex.teacher.ui.listener.MapView;
import com.alvodex.teacher.ui.presenter.CourseStarsPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Exposes the course screen given at construction and builds the holder of its students' stars.
 */
@Module
public class CourseActivityModule {
    private CourseListView view;

    public CourseActivityModule(CourseListView view) {
        this.view = view;
    }

    @Provides
    public CourseListView view() {
        return view;
    }

    /**
     * This has no scope, so each injection of MapView gets a new holder.
     */
    @Provides
    public MapView provideMapView() {
        return new CourseStarsPresenter();
    }
}
