package com.alvodex.teacher.di.module;

import com.alvodex.teacher.ui.view.ContactsView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the ContactsView held by the module. A null view throws NullPointerException in get().
 */
public final class ContactsViewFactory implements Factory<ContactsView> {
  private final ContactsModule module;

  public ContactsViewFactory(ContactsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ContactsView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContactsView> create(ContactsModule module) {
    return new ContactsViewFactory(module);
  }
}
