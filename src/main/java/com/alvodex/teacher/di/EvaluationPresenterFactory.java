/*
 * Supplies ProgressView instances by feeding the view from viewProvider into
 * EvaluationModule.providePresenter. The constructor and create only store the module and
 * provider. get() throws NullPointerException if the module returns null.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.ui.listener.ProgressView;
import com.alvodex.teacher.ui.view.EvaluationView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() builds a new presenter on the view the provider gives.
 */
public final class EvaluationPresenterFactory implements Factory<ProgressView> {
  private final EvaluationModule module;

  private final Provider<EvaluationView> viewProvider;

  public EvaluationPresenterFactory(EvaluationModule module, Provider<EvaluationView> viewProvider) {
    // Checked only with assertions enabled; null arguments otherwise fail in get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public ProgressView get() {
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory per call.
   */
  public static Factory<ProgressView> create(EvaluationModule module, Provider<EvaluationView> viewProvider) {
    return new EvaluationPresenterFactory(module, viewProvider);
  }
}
