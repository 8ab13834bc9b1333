/*
 * Dagger members injector: holds a PairView provider and, on injectMembers, stores the provider's
 * value in the activity's presenter field.
 */
package com.alvodex.teacher.ui.activity;

import com.alvodex.teacher.ui.listener.PairView;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets OCRResultActivity.presenter from a provider.
 */
public final class OCRResultActivity_MembersInjector implements MembersInjector<OCRResultActivity> {
    private final Provider<PairView> presenterProvider;

    public OCRResultActivity_MembersInjector(Provider<PairView> presenterProvider) {
        assert presenterProvider != null;
        // With assertions off this check does nothing, so a null provider surfaces only as a
        // NullPointerException at get in injectMembers.
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<OCRResultActivity> create(Provider<PairView> presenterProvider) {
        return new OCRResultActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(OCRResultActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

}
