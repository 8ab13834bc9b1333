/*
 * Dagger members injector: the SchedulePresenter provider is kept from construction, and each
 * injectMembers call writes the provider's value into ScheduleActivity's presenter.
 */
package com.alvodex.teacher.ui.activity;

import com.alvodex.teacher.ui.presenter.SchedulePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ScheduleActivity.presenter from a provider.
 */
public final class ScheduleActivity_MembersInjector implements MembersInjector<ScheduleActivity> {
    private final Provider<SchedulePresenter> presenterProvider;

    public ScheduleActivity_MembersInjector(Provider<SchedulePresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ScheduleActivity> create(Provider<SchedulePresenter> presenterProvider) {
        return new ScheduleActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ScheduleActivity instance) {
        // Checked first, so a null activity throws NullPointerException with this message and the
        // provider is left untouched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Overwrites any presenter already set on the activity.
        instance.presenter = presenterProvider.get();
    }

}
