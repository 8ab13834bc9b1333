/*
 * Sets CourseRecommandManualActivity.presenter from a CourseRecommandPresenter provider kept in a
 * final field. The static create and the public constructor yield the same injector, and
 * injectMembers rejects a null activity.
 */
package com.alvodex.teacher.ui.activity;

import com.alvodex.teacher.ui.listener.CourseRecommandPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseRecommandManualActivity_MembersInjector implements MembersInjector<CourseRecommandManualActivity> {
    private final Provider<CourseRecommandPresenter> recommandPresenterProvider;

    public CourseRecommandManualActivity_MembersInjector(
            Provider<CourseRecommandPresenter> recommandPresenterProvider) {
        // With assertions off this check is skipped, and a null provider only surfaces as a
        // NullPointerException inside injectMembers.
        assert recommandPresenterProvider != null;
        this.recommandPresenterProvider = recommandPresenterProvider;
    }

    public static MembersInjector<CourseRecommandManualActivity> create(
            Provider<CourseRecommandPresenter> recommandPresenterProvider) {
        return new CourseRecommandManualActivity_MembersInjector(recommandPresenterProvider);
    }

    @Override
    public void injectMembers(CourseRecommandManualActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = recommandPresenterProvider.get();
    }

}
