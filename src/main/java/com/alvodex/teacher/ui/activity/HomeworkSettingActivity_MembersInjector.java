/*
 * Fills HomeworkSettingActivity.presenter with the TeacherView returned by the provider stored at
 * construction; create wraps the constructor.
 */
package com.alvodex.teacher.ui.activity;

import com.alvodex.teacher.ui.listener.TeacherView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeworkSettingActivity_MembersInjector implements MembersInjector<HomeworkSettingActivity> {
    private final Provider<TeacherView> settingPresenterProvider;

    public HomeworkSettingActivity_MembersInjector(
            Provider<TeacherView> settingPresenterProvider) {
        // Only active with assertions enabled, so callers should not rely on it to reject a null
        // provider.
        assert settingPresenterProvider != null;
        this.settingPresenterProvider = settingPresenterProvider;
    }

    public static MembersInjector<HomeworkSettingActivity> create(
            Provider<TeacherView> settingPresenterProvider) {
        return new HomeworkSettingActivity_MembersInjector(settingPresenterProvider);
    }

    @Override
    public void injectMembers(HomeworkSettingActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Runs after the null check, so a missing activity never triggers the provider.
        instance.presenter = settingPresenterProvider.get();
    }

}
