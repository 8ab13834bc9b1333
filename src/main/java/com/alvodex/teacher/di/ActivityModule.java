package com.alvodex.teacher.di;

import com.alvodex.teacher.ui.presenter.PreferenceSettingPresenter;
import com.alvodex.teacher.ui.view.PreferenceSettingView;

import dagger.Module;
import dagger.Provides;

/**
 * The bindings of the preference wizard: its screen and a presenter on it.
 */
@Module
public class ActivityModule {
    private PreferenceSettingView view;

    public ActivityModule(PreferenceSettingView view) {
        this.view = view;
    }

    @Provides
    public PreferenceSettingView view() {
        return view;
    }

    /**
     * This has no scope, so each injection builds a new presenter.
     */
    @Provides
    public PreferenceSettingPresenter providePresenter(PreferenceSettingView v) {
        return new PreferenceSettingPresenter(v);
    }
}
