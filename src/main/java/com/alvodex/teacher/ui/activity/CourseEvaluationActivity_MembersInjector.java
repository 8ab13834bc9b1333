/*
 * Assigns CourseEvaluationActivity.presenter from a ProgressView provider fixed at construction;
 * create is a static shortcut to the constructor.
 */
package com.alvodex.teacher.ui.activity;

import com.alvodex.teacher.ui.listener.ProgressView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseEvaluationActivity_MembersInjector implements MembersInjector<CourseEvaluationActivity> {
    private final Provider<ProgressView> evaluationPresenterProvider;

    public CourseEvaluationActivity_MembersInjector(
            Provider<ProgressView> evaluationPresenterProvider) {
        assert evaluationPresenterProvider != null;
        this.evaluationPresenterProvider = evaluationPresenterProvider;
    }

    public static MembersInjector<CourseEvaluationActivity> create(
            Provider<ProgressView> evaluationPresenterProvider) {
        return new CourseEvaluationActivity_MembersInjector(evaluationPresenterProvider);
    }

    @Override
    public void injectMembers(CourseEvaluationActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The value is whatever the provider yields at this call; injecting the same activity
        // twice reads it twice and overwrites presenter.
        instance.presenter = evaluationPresenterProvider.get();
    }

}
