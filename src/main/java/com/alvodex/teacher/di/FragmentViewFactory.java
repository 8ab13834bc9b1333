/*
 * Gives the injection graph the StudentReportView held by a FragmentModule, calling module.view()
 * on each get() and throwing NullPointerException for null.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.ui.view.StudentReportView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the StudentReportView held by the module.
 */
public final class FragmentViewFactory implements Factory<StudentReportView> {
  private final FragmentModule module;

  public FragmentViewFactory(FragmentModule module) {
    // Checked only with assertions on; a null module otherwise fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public StudentReportView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StudentReportView> create(FragmentModule module) {
    return new FragmentViewFactory(module);
  }
}
