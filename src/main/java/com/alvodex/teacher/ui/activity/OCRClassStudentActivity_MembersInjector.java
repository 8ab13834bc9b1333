/*
 * Dagger members injector: create wraps a NoticeView provider, and every injectMembers call asks
 * that provider for a value and writes it into the given activity's presenter field, replacing
 * whatever it held.
 */
package com.alvodex.teacher.ui.activity;

import com.alvodex.teacher.ui.listener.NoticeView;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets OCRClassStudentActivity.presenter from a provider.
 */
public final class OCRClassStudentActivity_MembersInjector implements MembersInjector<OCRClassStudentActivity> {
    private final Provider<NoticeView> presenterProvider;

    public OCRClassStudentActivity_MembersInjector(Provider<NoticeView> presenterProvider) {
        // The assert runs only when assertions are enabled; otherwise a null provider is stored
        // and fails later, at get.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<OCRClassStudentActivity> create(Provider<NoticeView> presenterProvider) {
        return new OCRClassStudentActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(OCRClassStudentActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

}
