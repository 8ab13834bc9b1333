/*
 * Dagger factory that returns the CourseRecommandView exposed by CourseRecommandModule.view(),
 * calling it on each get().
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.ui.view.CourseRecommandView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PageViewFactory implements Factory<CourseRecommandView> {
  private final CourseRecommandModule module;

  public PageViewFactory(CourseRecommandModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CourseRecommandView get() {  
    // The module must be non-null and must return a non-null view, or a NullPointerException is
    // thrown here.
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CourseRecommandView> create(CourseRecommandModule module) {  
    return new PageViewFactory(module);
  }
}
