/*
 * Supplies JsonView instances by passing the StudentReportView from viewProvider to
 * FragmentModule.providePresenter. Construction only stores the module and provider. get() throws
 * NullPointerException when the module returns null.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.ui.listener.JsonView;
import com.alvodex.teacher.ui.view.StudentReportView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() builds a new presenter on the view the provider gives.
 */
public final class FragmentPresenterFactory implements Factory<JsonView> {
  private final FragmentModule module;

  private final Provider<StudentReportView> viewProvider;

  public FragmentPresenterFactory(FragmentModule module, Provider<StudentReportView> viewProvider) {
    // Enforced only when assertions are enabled; a null argument otherwise fails in get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public JsonView get() {
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory per call.
   */
  public static Factory<JsonView> create(FragmentModule module, Provider<StudentReportView> viewProvider) {
    return new FragmentPresenterFactory(module, viewProvider);
  }
}
