/*
 * Wraps a StudentsOralModule so the graph can fetch its view: get() calls module.view() on every
 * request, with nothing cached, and create builds a factory for a module.
 */
package com.alvodex.teacher.di.module;

import com.alvodex.teacher.ui.view.StudentsOralView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the StudentsOralView held by the module. A null view throws NullPointerException in
 * get().
 */
public final class StudentsOralViewFactory implements Factory<StudentsOralView> {
  /**
   * Required: get() calls into it, so a null module fails with NullPointerException there when
   * asserts are off.
   */
  private final StudentsOralModule module;

  public StudentsOralViewFactory(StudentsOralModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public StudentsOralView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, but typed as Factory for the component's fields.
   */
  public static Factory<StudentsOralView> create(StudentsOralModule module) {
    return new StudentsOralViewFactory(module);
  }
}
