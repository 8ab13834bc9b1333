/*
 * Returns the module's view on each get(), and throws through checkNotNull when the module holds
 * null.
 */
package com.alvodex.teacher.di2;

import com.alvodex.teacher.ui.view.TeacherView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewFactory implements Factory<TeacherView> {
  private final TeacherModule module;

  public ViewFactory(TeacherModule module) {
    // Checked only when JVM assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override public TeacherView get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TeacherView> create(TeacherModule module) {
    return new ViewFactory(module);
  }
}
