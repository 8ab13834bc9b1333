/*
 * Exposes the OCRCompletResultView held by a StudentModule to the injection graph, reading
 * module.view() afresh on each get() rather than caching it.
 */
package com.alvodex.teacher.core.di;

import com.alvodex.teacher.di.StudentModule;
import com.alvodex.teacher.ui.view.OCRCompletResultView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the OCRCompletResultView held by the module. A null view throws NullPointerException in get().
 */
public final class StudentViewFactory implements Factory<OCRCompletResultView> {
  private final StudentModule module;

  public StudentViewFactory(StudentModule module) {
    // Checked only when assertions are on; a null module otherwise fails on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public OCRCompletResultView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OCRCompletResultView> create(StudentModule module) {
    return new StudentViewFactory(module);
  }
}
