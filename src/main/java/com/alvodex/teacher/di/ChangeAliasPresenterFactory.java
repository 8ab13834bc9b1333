/*
 * Supplies ChangeAliasPresenter instances to the injection graph by passing the view from
 * viewProvider to ChangeAliasModule.providePresenter. The constructor and create only store the
 * module and provider. get() throws NullPointerException when the module returns null.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.ui.presenter.ChangeAliasPresenter;
import com.alvodex.teacher.ui.view.ChangeAliasView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks the view provider again and builds a new presenter on it.
 */
public final class ChangeAliasPresenterFactory implements Factory<ChangeAliasPresenter> {
  private final ChangeAliasModule module;

  private final Provider<ChangeAliasView> viewProvider;

  public ChangeAliasPresenterFactory(ChangeAliasModule module,
      Provider<ChangeAliasView> viewProvider) {
    // Enforced only with assertions enabled; null arguments otherwise fail in get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public ChangeAliasPresenter get() {
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory per call.
   */
  public static Factory<ChangeAliasPresenter> create(ChangeAliasModule module,
      Provider<ChangeAliasView> viewProvider) {
    return new ChangeAliasPresenterFactory(module, viewProvider);
  }
}
