/*
 * Gives the injection graph the EvaluationView held by an EvaluationModule, calling module.view()
 * on every get() and throwing NullPointerException for null.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.ui.view.EvaluationView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the EvaluationView held by the module.
 */
public final class EvaluationViewFactory implements Factory<EvaluationView> {
  private final EvaluationModule module;

  public EvaluationViewFactory(EvaluationModule module) {
    // Asserted only with assertions on; a null module otherwise fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public EvaluationView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EvaluationView> create(EvaluationModule module) {
    return new EvaluationViewFactory(module);
  }
}
