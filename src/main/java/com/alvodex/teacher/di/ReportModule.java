/*
 * Gives Dagger the OfflineDataView this module was constructed with, and a presenter joining that
 * view to an OfflineDataRemote.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.remote.OfflineDataRemote;
import com.alvodex.teacher.ui.listener.ToggleView;
import com.alvodex.teacher.ui.presenter.OfflineDataPresenter;
import com.alvodex.teacher.ui.view.OfflineDataView;

import dagger.Module;
import dagger.Provides;

@Module
public class ReportModule {
    private OfflineDataView view;

    public ReportModule(OfflineDataView view) {
        this.view = view;
    }

    @Provides
    public OfflineDataView view() {
        return view;
    }

    @Provides
    public ToggleView providePresenter(OfflineDataView v, OfflineDataRemote remote) {
        return new OfflineDataPresenter(v, remote);
    }
}
