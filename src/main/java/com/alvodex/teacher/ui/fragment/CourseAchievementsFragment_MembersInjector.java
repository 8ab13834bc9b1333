/*
 * Gives a CourseAchievementsFragment its presenter by taking one value from the supplied Provider
 * and assigning it to the fragment's presenter field.
 */
package com.alvodex.teacher.ui.fragment;

import com.alvodex.teacher.ui.listener.ListResultView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseAchievementsFragment_MembersInjector implements MembersInjector<CourseAchievementsFragment> {
    private final Provider<ListResultView> presenterProvider;

    public CourseAchievementsFragment_MembersInjector(Provider<ListResultView> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CourseAchievementsFragment> create(Provider<ListResultView> presenterProvider) {
        return new CourseAchievementsFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CourseAchievementsFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on every injection, so whether instances are shared depends
        // on the provider, not on this class.
        instance.presenter = presenterProvider.get();
    }

}
