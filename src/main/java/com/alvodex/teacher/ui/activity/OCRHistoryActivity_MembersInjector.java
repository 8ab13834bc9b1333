/*
 * Dagger members injector: create builds the injector around a TextView2 provider, and
 * injectMembers reads one value from it per call into OCRHistoryActivity's presenter.
 */
package com.alvodex.teacher.ui.activity;

import com.alvodex.teacher.ui.listener.TextView2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets OCRHistoryActivity.presenter from a provider.
 */
public final class OCRHistoryActivity_MembersInjector implements MembersInjector<OCRHistoryActivity> {
    private final Provider<TextView2> presenterProvider;

    public OCRHistoryActivity_MembersInjector(Provider<TextView2> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<OCRHistoryActivity> create(Provider<TextView2> presenterProvider) {
        return new OCRHistoryActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(OCRHistoryActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again, so injecting twice may store a different object,
        // depending on what the provider returns.
        instance.presenter = presenterProvider.get();
    }

}
