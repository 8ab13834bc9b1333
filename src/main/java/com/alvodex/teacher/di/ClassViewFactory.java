/*
 * Dagger factory that answers every request for ExerciseDetailView with the instance held by
 * ClassModule, read through its view() method.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.ui.view.ExerciseDetailView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClassViewFactory implements Factory<ExerciseDetailView> {
  private final ClassModule module;

  public ClassViewFactory(ClassModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ExerciseDetailView get() {  
    // A null view stored in the module surfaces here as a NullPointerException.
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExerciseDetailView> create(ClassModule module) {  
    return new ClassViewFactory(module);
  }
}
