/*
 * Dagger factory that resolves HomeworkConfigView by returning the instance ExerciseModule was
 * constructed with.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.ui.view.HomeworkConfigView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExerciseViewFactory implements Factory<HomeworkConfigView> {
  private final ExerciseModule module;

  public ExerciseViewFactory(ExerciseModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HomeworkConfigView get() {  
    // If that stored view is null, this throws NullPointerException instead of injecting null into
    // a presenter.
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeworkConfigView> create(ExerciseModule module) {  
    return new ExerciseViewFactory(module);
  }
}
