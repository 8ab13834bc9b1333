/*
 * Supplies CourseRecommandPresenter instances by passing the view from viewProvider to
 * CourseRecommandModule.providePresenter. Only get() does work: the constructor and create store
 * the module and provider, and get() throws NullPointerException if the module returns null.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.ui.listener.CourseRecommandPresenter;
import com.alvodex.teacher.ui.view.CourseRecommandView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks the view provider again and builds a new presenter on it.
 */
public final class CourseRecommandPresenterFactory implements Factory<CourseRecommandPresenter> {
  private final CourseRecommandModule module;

  private final Provider<CourseRecommandView> viewProvider;

  public CourseRecommandPresenterFactory(CourseRecommandModule module,
      Provider<CourseRecommandView> viewProvider) {
    // Enforced only when assertions are enabled; otherwise null arguments are kept and fail in
    // get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public CourseRecommandPresenter get() {
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Makes a new factory per call.
   */
  public static Factory<CourseRecommandPresenter> create(CourseRecommandModule module,
      Provider<CourseRecommandView> viewProvider) {
    return new CourseRecommandPresenterFactory(module, viewProvider);
  }
}
