/*
 * Assembles a provider chain for ContactsActivity once per component. It has a view provider over
 * the module, a presenter provider over the module, that view provider and a remote from
 * FriendRemoteFactory, and a members injector over the presenter provider. Builder checks the
 * module, the constructor runs initialize, and inject reuses the same injector for each activity.
 */
package com.alvodex.teacher.injection;

import com.alvodex.teacher.di.module.ContactsModule;
import com.alvodex.teacher.di.module.ContactsPresenterFactory;
import com.alvodex.teacher.di.module.ContactsViewFactory;
import com.alvodex.teacher.remote.FriendRemoteFactory;
import com.alvodex.teacher.ui.activity.ContactsActivity;
import com.alvodex.teacher.ui.activity.ContactsActivity_MembersInjector;
import com.alvodex.teacher.ui.presenter.ContactsPresenter;
import com.alvodex.teacher.ui.view.ContactsView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects ContactsActivity. The ContactsModule supplies the view and the presenter, and
 * FriendRemoteFactory the presenter's remote.
 */
public final class ApplicationComponent {
  private Provider<ContactsView> viewProvider;
  private Provider<ContactsPresenter> presenterProvider;
  /**
   * Assigned last in initialize; the only field inject reads.
   */
  private MembersInjector<ContactsActivity> contactsActivityMembersInjector;

  private ApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Keep this order. The presenter provider reads viewProvider, and the members injector reads
   * presenterProvider.
   */
  private void initialize(final Builder builder) {
    this.viewProvider = ContactsViewFactory.create(builder.module);
    this.presenterProvider = ContactsPresenterFactory.create(
        builder.module, viewProvider, FriendRemoteFactory.create());
    this.contactsActivityMembersInjector = ContactsActivity_MembersInjector.create(presenterProvider);
  }

  /**
   * Each activity is filled through the chain built at construction.
   */
  public void inject(ContactsActivity activity) {
    contactsActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ContactsModule module;

    private Builder() {}

    /**
     * Throws IllegalStateException if module(...) was never called.
     */
    public ApplicationComponent build() {
      // Null here only when module(...) was never called, since the setter rejects null; for
      // example, builder().build() throws naming ContactsModule.
      if (module == null) {
        throw new IllegalStateException(ContactsModule.class.getCanonicalName() + " must be set");
      }
      return new ApplicationComponent(this);
    }

    public Builder module(ContactsModule module) {
      // A second call replaces the module; null fails here rather than at build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
