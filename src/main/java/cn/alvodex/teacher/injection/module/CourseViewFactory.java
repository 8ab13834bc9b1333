/*
 * Builds a MainCallback through CourseModule.providePresenter from a CourseListView and a
 * TeachingClassApi, both drawn from the providers given at construction. Nothing is resolved until
 * get(), and get() keeps no result, so a caller that wants a single instance must cache it.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.injection.api.TeachingClassApi;
import cn.alvodex.teacher.ui.callback.MainCallback;
import cn.alvodex.teacher.ui.view.CourseListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again and builds a new MainCallback on them.
 */
public final class CourseViewFactory implements Factory<MainCallback> {
  private final CourseModule module;

  private final Provider<CourseListView> viewProvider;

  private final Provider<TeachingClassApi> apiProvider;

  public CourseViewFactory(CourseModule module,
      Provider<CourseListView> viewProvider,
      Provider<TeachingClassApi> apiProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public MainCallback get() {
    // Java evaluates arguments left to right, so the view is fetched before the API; a null
    // presenter throws NullPointerException.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainCallback> create(CourseModule module,
      Provider<CourseListView> viewProvider,
      Provider<TeachingClassApi> apiProvider) {
    return new CourseViewFactory(module, viewProvider, apiProvider);
  }
}
