/*
 * Dagger factory returning the HomeworkView held by ReviewModule, the same instance on every call.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.ui.view.HomeworkView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReviewViewFactory implements Factory<HomeworkView> {
  private final ReviewModule module;

  public ReviewViewFactory(ReviewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HomeworkView get() {  
    // A null stored view is turned into a NullPointerException here.
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeworkView> create(ReviewModule module) {  
    return new ReviewViewFactory(module);
  }
}
