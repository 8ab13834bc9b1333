/*
 * Supplies whatever CourseModule.view() returns, read afresh on each get(); a null there throws
 * NullPointerException with the message shown.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.ui.view.CourseListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the CourseListView held by the module, the view the presenter is built on.
 */
public final class CoursePresenterFactory implements Factory<CourseListView> {
  private final CourseModule module;

  public CoursePresenterFactory(CourseModule module) {
    // This is checked only when Java assertions are enabled; otherwise a null module fails later,
    // in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public CourseListView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CourseListView> create(CourseModule module) {
    return new CoursePresenterFactory(module);
  }
}
