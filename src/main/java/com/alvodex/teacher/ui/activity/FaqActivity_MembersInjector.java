/*
 * Injects a DialogView from the provider given at construction into FaqActivity.presenter,
 * replacing any value already there.
 */
package com.alvodex.teacher.ui.activity;

import com.alvodex.teacher.ui.listener.DialogView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaqActivity_MembersInjector implements MembersInjector<FaqActivity> {
    /**
     * Read once per injectMembers call.
     */
    private final Provider<DialogView> faqPresenterProvider;

    public FaqActivity_MembersInjector(Provider<DialogView> faqPresenterProvider) {
        assert faqPresenterProvider != null;
        this.faqPresenterProvider = faqPresenterProvider;
    }

    public static MembersInjector<FaqActivity> create(
            Provider<DialogView> faqPresenterProvider) {
        return new FaqActivity_MembersInjector(faqPresenterProvider);
    }

    @Override
    public void injectMembers(FaqActivity instance) {
        // Null is rejected up front with a descriptive NullPointerException rather than failing on
        // the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = faqPresenterProvider.get();
    }

}
