/*
 * Sets ContactsActivity.presenter from the ContactsPresenter provider passed in at construction or
 * through create; each injectMembers call reads the provider again.
 */
package com.alvodex.teacher.ui.activity;

import com.alvodex.teacher.ui.presenter.ContactsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsActivity_MembersInjector implements MembersInjector<ContactsActivity> {
    /**
     * Held for the injector's whole life and read on every injectMembers call.
     */
    private final Provider<ContactsPresenter> contactsPresenterProvider;

    public ContactsActivity_MembersInjector(
            Provider<ContactsPresenter> contactsPresenterProvider) {
        assert contactsPresenterProvider != null;
        this.contactsPresenterProvider = contactsPresenterProvider;
    }

    public static MembersInjector<ContactsActivity> create(
            Provider<ContactsPresenter> contactsPresenterProvider) {
        return new ContactsActivity_MembersInjector(contactsPresenterProvider);
    }

    @Override
    public void injectMembers(ContactsActivity instance) {
        // A null target fails fast with a NullPointerException before the provider is touched, so
        // no presenter is requested for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = contactsPresenterProvider.get();
    }

}
