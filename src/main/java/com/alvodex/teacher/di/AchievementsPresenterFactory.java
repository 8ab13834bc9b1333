/*
 * Hands the injection graph ListResultView instances by feeding the view from viewProvider into
 * AchievementsModule.providePresenter. Construction only stores the module and provider. get()
 * throws NullPointerException if the module returns null.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.ui.listener.ListResultView;
import com.alvodex.teacher.ui.view.CourseAchievementsView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() builds a new presenter on the view the provider gives.
 */
public final class AchievementsPresenterFactory implements Factory<ListResultView> {
  private final AchievementsModule module;

  private final Provider<CourseAchievementsView> viewProvider;

  public AchievementsPresenterFactory(AchievementsModule module, Provider<CourseAchievementsView> viewProvider) {
    // Asserted only with assertions enabled; a null module or provider is otherwise stored and
    // fails in get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public ListResultView get() {
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ListResultView> create(AchievementsModule module, Provider<CourseAchievementsView> viewProvider) {
    return new AchievementsPresenterFactory(module, viewProvider);
  }
}
