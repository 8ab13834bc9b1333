/*
 * Wraps CourseCheckModule.view() in a Factory; each get() reads the module again, so it returns
 * the same screen object the module was built with.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.ui.view.BaseSettingView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the BaseSettingView held by the module. A null view throws NullPointerException in
 * get().
 */
public final class CourseCheckPresenterFactory implements Factory<BaseSettingView> {
  private final CourseCheckModule module;

  public CourseCheckPresenterFactory(CourseCheckModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BaseSettingView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory on each call; none is cached.
   */
  public static Factory<BaseSettingView> create(CourseCheckModule module) {
    return new CourseCheckPresenterFactory(module);
  }
}
