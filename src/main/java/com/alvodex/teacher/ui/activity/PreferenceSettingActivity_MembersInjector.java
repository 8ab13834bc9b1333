/*
 * Dagger members injector: create and the constructor both give an injector holding the
 * PreferenceSettingPresenter provider, and injectMembers copies one value from it into the
 * activity's presenter, throwing NullPointerException for a null activity.
 */
package com.alvodex.teacher.ui.activity;

import com.alvodex.teacher.ui.presenter.PreferenceSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets PreferenceSettingActivity.presenter from a provider.
 */
public final class PreferenceSettingActivity_MembersInjector implements MembersInjector<PreferenceSettingActivity> {
    private final Provider<PreferenceSettingPresenter> presenterProvider;

    public PreferenceSettingActivity_MembersInjector(Provider<PreferenceSettingPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PreferenceSettingActivity> create(Provider<PreferenceSettingPresenter> presenterProvider) {
        return new PreferenceSettingActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PreferenceSettingActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field is assigned directly, so presenter must stay non-private and keep this type
        // for this line to compile.
        instance.presenter = presenterProvider.get();
    }

}
