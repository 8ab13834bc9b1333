/*
 * Supplies BindPhonePresenter by calling BindPhoneModule.providePresenter with the view its
 * provider gives, and rejects a null presenter.
 */
package com.alvodex.teacher.core.di;

import com.alvodex.teacher.di.BindPhoneModule;
import com.alvodex.teacher.ui.listener.BindPhonePresenter;
import com.alvodex.teacher.ui.view.BindPhoneView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks the view provider again and builds a new BindPhonePresenter on it.
 */
public final class BindPhonePresenterFactory implements Factory<BindPhonePresenter> {
  private final BindPhoneModule module;

  private final Provider<BindPhoneView> viewProvider;

  public BindPhonePresenterFactory(BindPhoneModule module, Provider<BindPhoneView> viewProvider) {
    // With assertions off, null arguments are stored unchecked and fail only when get() runs.
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public BindPhonePresenter get() {
    // A null presenter throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the constructor; each call gives a new factory.
   */
  public static Factory<BindPhonePresenter> create(BindPhoneModule module, Provider<BindPhoneView> viewProvider) {
    return new BindPhonePresenterFactory(module, viewProvider);
  }
}
