package com.alvodex.teacher.ui.activity;

import cn.alvodex.teacher.ui.callback.MainCallback;

import com.alvodex.teacher.ui.listener.CourseDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills two fields of CourseActivity from separate providers.
 */
public final class CourseActivity_MembersInjector implements MembersInjector<CourseActivity> {

    private final Provider<MainCallback> coursePresenterProvider;
    private final Provider<CourseDetailPresenter> courseDetailPresenterProvider;

    public CourseActivity_MembersInjector(Provider<MainCallback> coursePresenterProvider,
                                          Provider<CourseDetailPresenter> courseDetailPresenterProvider) {
        // Each provider is asserted before storing. This only has effect with assertions enabled.
        assert coursePresenterProvider != null;
        this.coursePresenterProvider = coursePresenterProvider;
        assert courseDetailPresenterProvider != null;
        this.courseDetailPresenterProvider = courseDetailPresenterProvider;
    }

    public static MembersInjector<CourseActivity> create(
            Provider<MainCallback> coursePresenterProvider,
            Provider<CourseDetailPresenter> courseDetailPresenterProvider) {
        return new CourseActivity_MembersInjector(coursePresenterProvider,
                courseDetailPresenterProvider);
    }

    @Override
    public void injectMembers(CourseActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The MainCallback provider is handed over through injectPresenter. The detail presenter
        // is read directly into presenter2 afterwards.
        com.alvodex.teacher.ui.activity.CourseActivity_MembersInjector.injectPresenter(instance, coursePresenterProvider);
        instance.presenter2 = courseDetailPresenterProvider.get();
    }
}
