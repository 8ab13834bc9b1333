/*
 * Dagger module for the alias change screen; it returns the view held since construction,
 * unchanged.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.ui.presenter.ChangeAliasPresenter;
import com.alvodex.teacher.ui.view.ChangeAliasView;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the ChangeAliasView and builds a ChangeAliasPresenter on it.
 */
@Module
public class ChangeAliasModule {
    private ChangeAliasView view;

    public ChangeAliasModule(ChangeAliasView view) {
        this.view = view;
    }

    @Provides
    public ChangeAliasView view() {
        return view;
    }

    /**
     * Unscoped, so each injection of ChangeAliasPresenter gets a new presenter on the view the
     * graph supplies.
     */
    @Provides
    public ChangeAliasPresenter providePresenter(ChangeAliasView v) {
        return new ChangeAliasPresenter(v);
    }
}
