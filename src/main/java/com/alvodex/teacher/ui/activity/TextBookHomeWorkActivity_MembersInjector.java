/*
 * Dagger members injector: keeps a ClassDetailView provider and, in injectMembers, assigns the
 * provider's value to TextBookHomeWorkActivity's presenter after rejecting a null activity.
 */
package com.alvodex.teacher.ui.activity;

import com.alvodex.teacher.ui.listener.ClassDetailView;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets TextBookHomeWorkActivity.presenter from a provider.
 */
public final class TextBookHomeWorkActivity_MembersInjector implements MembersInjector<TextBookHomeWorkActivity> {
  private final Provider<ClassDetailView> presenterProvider;

  public TextBookHomeWorkActivity_MembersInjector(Provider<ClassDetailView> presenterProvider) {
    assert presenterProvider != null;
    // The provider itself is stored, not a value; get is called only later, once per
    // injectMembers.
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TextBookHomeWorkActivity> create(Provider<ClassDetailView> presenterProvider) {
    return new TextBookHomeWorkActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TextBookHomeWorkActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A second injection asks the provider again and replaces the first presenter.
    instance.presenter = presenterProvider.get();
  }
}
