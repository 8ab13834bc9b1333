/*
 * Wraps BookCatalogModule.view() in a Factory; each get() reads the module again, so it returns
 * the same screen object the module was built with.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.ui.view.CourseDetailView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the CourseDetailView held by the module. A null view throws NullPointerException in
 * get().
 */
public final class BookCatalogPresenterFactory implements Factory<CourseDetailView> {
  private final BookCatalogModule module;

  public BookCatalogPresenterFactory(BookCatalogModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CourseDetailView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory on each call; none is cached.
   */
  public static Factory<CourseDetailView> create(BookCatalogModule module) {
    return new BookCatalogPresenterFactory(module);
  }
}
