/*
 * Hands out the one ResultView stored in TeachingCourseModule. Because the module sets that field
 * only in its constructor, every get() returns the same object.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.ui.view.ResultView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the ResultView held by the module. A null view throws NullPointerException in get().
 */
public final class TeachingCourseViewFactory implements Factory<ResultView> {
  private final TeachingCourseModule module;

  public TeachingCourseViewFactory(TeachingCourseModule module) {
    // Checked only with assertions enabled; otherwise a null module fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ResultView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResultView> create(TeachingCourseModule module) {
    return new TeachingCourseViewFactory(module);
  }
}
