/*
 * Gives the injection graph the CourseAchievementsView held by an AchievementsModule, calling
 * module.view() on each get() and throwing NullPointerException if it is null.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.ui.view.CourseAchievementsView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the CourseAchievementsView held by the module.
 */
public final class AchievementsViewFactory implements Factory<CourseAchievementsView> {
  private final AchievementsModule module;

  public AchievementsViewFactory(AchievementsModule module) {
    // Only checked under enabled assertions; a null module otherwise fails on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public CourseAchievementsView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CourseAchievementsView> create(AchievementsModule module) {
    return new AchievementsViewFactory(module);
  }
}
