/*
 * Dagger module for the phone binding screen. It hands back the view given at construction and
 * builds a BindPhonePresenterImpl, exposed as BindPhonePresenter, on whichever view the graph
 * supplies.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.ui.listener.BindPhonePresenter;
import com.alvodex.teacher.ui.presenter.BindPhonePresenterImpl;
import com.alvodex.teacher.ui.view.BindPhoneView;

import dagger.Module;
import dagger.Provides;

@Module
public class BindPhoneModule {
    private BindPhoneView view;

    public BindPhoneModule(BindPhoneView view) {
        this.view = view;
    }

    @Provides
    public BindPhoneView view() {
        return view;
    }

    /**
     * This has no scope, so each injection builds a new presenter.
     */
    @Provides
    public BindPhonePresenter providePresenter(BindPhoneView v) {
        return new BindPhonePresenterImpl(v);
    }
}
