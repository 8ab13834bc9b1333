/*
 * Dagger members injector: the StudentsOralPresenter provider given to create or the constructor
 * is kept, and injectMembers stores one value from it in StudentsOralAchievementsActivity's
 * presenter each time it is called.
 */
package com.alvodex.teacher.ui.activity;

import com.alvodex.teacher.ui.presenter.StudentsOralPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets StudentsOralAchievementsActivity.presenter from a provider.
 */
public final class StudentsOralAchievementsActivity_MembersInjector implements MembersInjector<StudentsOralAchievementsActivity> {
    private final Provider<StudentsOralPresenter> presenterProvider;

    public StudentsOralAchievementsActivity_MembersInjector(Provider<StudentsOralPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<StudentsOralAchievementsActivity> create(Provider<StudentsOralPresenter> presenterProvider) {
        return new StudentsOralAchievementsActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(StudentsOralAchievementsActivity instance) {
        // A null activity throws NullPointerException here, before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A second injection replaces the presenter stored by the first.
        instance.presenter = presenterProvider.get();
    }

}
