/*
 * Turns ScheduleModule.providePresenter into a Dagger Factory: each get() takes a view from the
 * provider, asks the module for a presenter on it and throws NullPointerException if the module
 * returns null. Nothing is cached between calls.
 */
package com.alvodex.teacher.di.module;

import com.alvodex.teacher.ui.presenter.SchedulePresenter;
import com.alvodex.teacher.ui.view.ScheduleView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks the view provider again and builds a new presenter.
 */
public final class SchedulePresenterFactory implements Factory<SchedulePresenter> {
  private final ScheduleModule module;

  private final Provider<ScheduleView> viewProvider;

  public SchedulePresenterFactory(ScheduleModule module, Provider<ScheduleView> viewProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public SchedulePresenter get() {
    // The view provider is read inside get(), not in the constructor, so a null module view fails
    // here rather than when the factory is created.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SchedulePresenter> create(ScheduleModule module, Provider<ScheduleView> viewProvider) {
    return new SchedulePresenterFactory(module, viewProvider);
  }
}
