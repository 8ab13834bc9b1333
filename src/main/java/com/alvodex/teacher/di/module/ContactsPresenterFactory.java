/*
 * Adapts ContactsModule.providePresenter to Dagger's Factory interface: get() pulls a ContactsView
 * and a FriendRemote from the two providers, passes them to the module and rejects a null result
 * with NullPointerException. The static create only wraps the constructor and returns it as a
 * Factory.
 */
package com.alvodex.teacher.di.module;

import com.alvodex.teacher.remote.FriendRemote;
import com.alvodex.teacher.ui.presenter.ContactsPresenter;
import com.alvodex.teacher.ui.view.ContactsView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again, so every presenter may be built on new collaborators.
 */
public final class ContactsPresenterFactory implements Factory<ContactsPresenter> {
  private final ContactsModule module;

  private final Provider<ContactsView> viewProvider;

  private final Provider<FriendRemote> remoteProvider;

  public ContactsPresenterFactory(ContactsModule module,
      Provider<ContactsView> viewProvider,
      Provider<FriendRemote> remoteProvider) {
    // The asserts run only with assertions enabled; otherwise a null argument is stored and
    // surfaces as NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public ContactsPresenter get() {
    // The view comes first and the remote second, matching providePresenter.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), remoteProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContactsPresenter> create(ContactsModule module,
      Provider<ContactsView> viewProvider,
      Provider<FriendRemote> remoteProvider) {
    return new ContactsPresenterFactory(module, viewProvider, remoteProvider);
  }
}
