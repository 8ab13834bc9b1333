/*
 * Turns a ResultView and a TeacherApi into a TimeCallback via
 * TeachingCourseModule.providePresenter, which wraps them in a TeachingCoursePresenter. The module
 * and both providers are fixed at construction and nothing is resolved before get(); create() just
 * calls the constructor.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.injection.api.TeacherApi;
import cn.alvodex.teacher.ui.callback.TimeCallback;
import cn.alvodex.teacher.ui.view.ResultView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again, so every TimeCallback is built on new collaborators.
 */
public final class TeachingCoursePresenterFactory implements Factory<TimeCallback> {
  private final TeachingCourseModule module;

  private final Provider<ResultView> viewProvider;

  private final Provider<TeacherApi> apiProvider;

  public TeachingCoursePresenterFactory(TeachingCourseModule module,
      Provider<ResultView> viewProvider,
      Provider<TeacherApi> apiProvider) {
    // Enforced only with assertions enabled; otherwise a null argument surfaces as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public TimeCallback get() {
    // The view provider is read before the API provider.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TimeCallback> create(TeachingCourseModule module,
      Provider<ResultView> viewProvider,
      Provider<TeacherApi> apiProvider) {
    return new TeachingCoursePresenterFactory(module, viewProvider, apiProvider);
  }
}
