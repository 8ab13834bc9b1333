/*
 * Injects NewFriendApplicationActivity.presenter with a ToggleView from the provider captured at
 * construction. create is the static entry point that does the same, and injectMembers throws on a
 * null activity.
 */
package com.alvodex.teacher.ui.activity;

import com.alvodex.teacher.ui.listener.ToggleView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewFriendApplicationActivity_MembersInjector implements MembersInjector<NewFriendApplicationActivity> {
    private final Provider<ToggleView> applicationPresenterProvider;

    public NewFriendApplicationActivity_MembersInjector(
            Provider<ToggleView> applicationPresenterProvider) {
        assert applicationPresenterProvider != null;
        this.applicationPresenterProvider = applicationPresenterProvider;
    }

    public static MembersInjector<NewFriendApplicationActivity> create(
            Provider<ToggleView> applicationPresenterProvider) {
        return new NewFriendApplicationActivity_MembersInjector(applicationPresenterProvider);
    }

    @Override
    public void injectMembers(NewFriendApplicationActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider anew, so reinjecting replaces the activity's current
        // presenter with the provider's latest value.
        instance.presenter = applicationPresenterProvider.get();
    }

}
