/*
 * Turns CourseCheckModule.providePresenter into a Factory for SelectionCallback. The constructor
 * stores the module and two providers. get() asks the view provider, then the api provider, hands
 * both to the module and rejects a null result with NullPointerException.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.injection.api.CourseCheckApi;
import cn.alvodex.teacher.ui.callback.SelectionCallback;
import cn.alvodex.teacher.ui.view.BaseSettingView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again, so every SelectionCallback is built on new collaborators.
 */
public final class CourseCheckViewFactory implements Factory<SelectionCallback> {
  private final CourseCheckModule module;

  private final Provider<BaseSettingView> viewProvider;

  private final Provider<CourseCheckApi> apiProvider;

  public CourseCheckViewFactory(CourseCheckModule module,
      Provider<BaseSettingView> viewProvider,
      Provider<CourseCheckApi> apiProvider) {
    // Checked only with assertions enabled; a null argument otherwise fails as
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public SelectionCallback get() {
    // Argument order matches providePresenter(BaseSettingView, CourseCheckApi); the view is
    // fetched before the api.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SelectionCallback> create(CourseCheckModule module,
      Provider<BaseSettingView> viewProvider,
      Provider<CourseCheckApi> apiProvider) {
    return new CourseCheckViewFactory(module, viewProvider, apiProvider);
  }
}
