/*
 * Supplies PreferenceSettingPresenter by passing a freshly requested view to
 * ActivityModule.providePresenter and refusing a null result.
 */
package com.alvodex.teacher.core.di;

import com.alvodex.teacher.di.ActivityModule;
import com.alvodex.teacher.ui.presenter.PreferenceSettingPresenter;
import com.alvodex.teacher.ui.view.PreferenceSettingView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks the view provider again and builds a new PreferenceSettingPresenter on it.
 */
public final class ActivityPresenterFactory implements Factory<PreferenceSettingPresenter> {
  private final ActivityModule module;

  private final Provider<PreferenceSettingView> viewProvider;

  public ActivityPresenterFactory(ActivityModule module, Provider<PreferenceSettingView> viewProvider) {
    // assert only checks when assertions are enabled, so otherwise a null module or provider is
    // stored and fails later in get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public PreferenceSettingPresenter get() {
    // A null from providePresenter throws NullPointerException with this message instead of
    // reaching the injected field.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor, so each call yields a separate factory.
   */
  public static Factory<PreferenceSettingPresenter> create(ActivityModule module,
      Provider<PreferenceSettingView> viewProvider) {
    return new ActivityPresenterFactory(module, viewProvider);
  }
}
