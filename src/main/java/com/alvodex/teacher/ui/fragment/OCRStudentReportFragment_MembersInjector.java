/*
 * Gives an OCRStudentReportFragment its presenter by taking one value from the supplied Provider
 * and assigning it to the fragment's presenter field.
 */
package com.alvodex.teacher.ui.fragment;

import com.alvodex.teacher.ui.listener.JsonView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OCRStudentReportFragment_MembersInjector implements MembersInjector<OCRStudentReportFragment> {
    private final Provider<JsonView> presenterProvider;

    public OCRStudentReportFragment_MembersInjector(Provider<JsonView> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<OCRStudentReportFragment> create(Provider<JsonView> presenterProvider) {
        return new OCRStudentReportFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(OCRStudentReportFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A null instance is rejected above, before the provider is ever asked for a value.
        instance.presenter = presenterProvider.get();
    }

}
