/*
 * Fills BindPhoneActivity's presenter from a Provider. create and the constructor keep the
 * provider, and each injectMembers call stores the provider's current value on the given activity.
 */
package com.alvodex.teacher.ui.activity;

import com.alvodex.teacher.ui.listener.BindPhonePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets BindPhoneActivity.presenter from a provider.
 */
public final class BindPhoneActivity_MembersInjector implements MembersInjector<BindPhoneActivity> {
    private final Provider<BindPhonePresenter> presenterProvider;

    public BindPhoneActivity_MembersInjector(Provider<BindPhonePresenter> presenterProvider) {
        // The assert runs only when assertions are enabled; otherwise a null provider fails at the
        // first injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BindPhoneActivity> create(Provider<BindPhonePresenter> presenterProvider) {
        return new BindPhoneActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(BindPhoneActivity instance) {
        // A null activity fails before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

}
