/*
 * Dagger members injector that fills ClassFragment's presenter field from a provider. create and
 * the constructor only store the provider, and each injectMembers call asks it for a presenter.
 */
package com.alvodex.teacher.ui.fragment;

import com.alvodex.teacher.ui.presenter.ClassPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for ClassFragment, setting its presenter from the provider.
 */
public final class ClassFragmentInjector implements MembersInjector<ClassFragment> {
  private final Provider<ClassPresenter> presenterProvider;

  public ClassFragmentInjector(Provider<ClassPresenter> presenterProvider) {
    // The assert only runs with assertions enabled; otherwise a null provider surfaces later, at
    // get.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ClassFragment> create(Provider<ClassPresenter> presenterProvider) {
    return new ClassFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ClassFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection; whether the instances are shared depends on its
    // scope.
    instance.presenter = presenterProvider.get();
  }
}
