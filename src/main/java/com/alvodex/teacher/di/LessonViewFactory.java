/*
 * Dagger factory that returns the FaqView held by LessonModule, so every injection shares the one
 * view instance the module received.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.ui.view.FaqView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LessonViewFactory implements Factory<FaqView> {
  private final LessonModule module;

  public LessonViewFactory(LessonModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FaqView get() {  
    // A null stored view makes this throw NullPointerException.
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FaqView> create(LessonModule module) {  
    return new LessonViewFactory(module);
  }
}
