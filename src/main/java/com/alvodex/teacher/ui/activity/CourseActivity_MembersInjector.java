/*
 * Injects two things into a CourseActivity: the MainCallback provider itself goes to
 * CourseActivityInjector.injectPresenter, while a MapView is taken from its provider and stored in
 * mapView. Both providers are fixed at construction, and create builds the same injector from
 * them.
 */
package com.alvodex.teacher.ui.activity;

import cn.alvodex.teacher.ui.activity.CourseActivityInjector;
import cn.alvodex.teacher.ui.callback.MainCallback;

import com.alvodex.teacher.ui.listener.MapView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseActivity_MembersInjector implements MembersInjector<CourseActivity> {

    private final Provider<MainCallback> coursePresenterProvider;
    private final Provider<MapView> mapViewProvider;

    public CourseActivity_MembersInjector(Provider<MainCallback> coursePresenterProvider,
                                          Provider<MapView> mapViewProvider) {
        // Each assert guards one provider, and only when assertions are enabled; the two checks
        // run in argument order.
        assert coursePresenterProvider != null;
        this.coursePresenterProvider = coursePresenterProvider;
        assert mapViewProvider != null;
        this.mapViewProvider = mapViewProvider;
    }

    public static MembersInjector<CourseActivity> create(
            Provider<MainCallback> coursePresenterProvider,
            Provider<MapView> mapViewProvider) {
        return new CourseActivity_MembersInjector(coursePresenterProvider,
                mapViewProvider);
    }

    @Override
    public void injectMembers(CourseActivity instance) {
        // A null target throws before either provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The MainCallback provider is handed over through the base class's injectPresenter. The
        // MapView is read directly into mapView afterwards.
        CourseActivityInjector.injectPresenter(instance, coursePresenterProvider);
        instance.mapView = mapViewProvider.get();
    }
}
