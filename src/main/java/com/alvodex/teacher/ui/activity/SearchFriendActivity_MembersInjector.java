/*
 * Dagger members injector for the friend search: create wraps a NameView provider, and
 * injectMembers sets the activity's searchPresenter field, not a field named presenter, from it.
 */
package com.alvodex.teacher.ui.activity;

import com.alvodex.teacher.ui.listener.NameView;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SearchFriendActivity.searchPresenter from a provider.
 */
public final class SearchFriendActivity_MembersInjector implements MembersInjector<SearchFriendActivity> {
    private final Provider<NameView> searchPresenterProvider;

    public SearchFriendActivity_MembersInjector(Provider<NameView> searchPresenterProvider) {
        // Enforced only with assertions enabled; a null provider otherwise waits until
        // injectMembers calls get on it.
        assert searchPresenterProvider != null;
        this.searchPresenterProvider = searchPresenterProvider;
    }

    public static MembersInjector<SearchFriendActivity> create(
            Provider<NameView> searchPresenterProvider) {
        return new SearchFriendActivity_MembersInjector(searchPresenterProvider);
    }

    @Override
    public void injectMembers(SearchFriendActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The name must match SearchFriendActivity's searchPresenter field; renaming either side
        // breaks compilation.
        instance.searchPresenter = searchPresenterProvider.get();
    }

}
