/*
 * Dagger members injector for the result activity: the constructor, or create, keeps one
 * ConfirmView provider, and injectMembers fills the activity's presenter from it each time it is
 * called.
 */
package com.alvodex.teacher.ui.activity;

import com.alvodex.teacher.ui.listener.ConfirmView;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets OCRCompletResultActivity.presenter from a provider.
 */
public final class OCRCompletResultActivity_MembersInjector implements MembersInjector<OCRCompletResultActivity> {
    private final Provider<ConfirmView> presenterProvider;

    public OCRCompletResultActivity_MembersInjector(Provider<ConfirmView> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<OCRCompletResultActivity> create(Provider<ConfirmView> presenterProvider) {
        return new OCRCompletResultActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(OCRCompletResultActivity instance) {
        // A null activity is rejected with NullPointerException before the provider is asked for
        // anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

}
