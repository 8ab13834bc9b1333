/*
 * Fills the presenter field of a ChangeAliasActivity from a ChangeAliasPresenter provider held
 * since construction. create is a static factory for the same injector, and injectMembers must run
 * on the activity before it reads presenter.
 */
package com.alvodex.teacher.ui.activity;

import com.alvodex.teacher.ui.presenter.ChangeAliasPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeAliasActivity_MembersInjector implements MembersInjector<ChangeAliasActivity> {
    private final Provider<ChangeAliasPresenter> changeAliasPresenterProvider;

    public ChangeAliasActivity_MembersInjector(
            Provider<ChangeAliasPresenter> changeAliasPresenterProvider) {
        // The assert only runs with assertions enabled; otherwise a null provider fails later, at
        // get().
        assert changeAliasPresenterProvider != null;
        this.changeAliasPresenterProvider = changeAliasPresenterProvider;
    }

    public static MembersInjector<ChangeAliasActivity> create(
            Provider<ChangeAliasPresenter> changeAliasPresenterProvider) {
        return new ChangeAliasActivity_MembersInjector(changeAliasPresenterProvider);
    }

    @Override
    public void injectMembers(ChangeAliasActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = changeAliasPresenterProvider.get();
    }

}
