/*
 * Turns ChangeNickNameModule.providePresenter into a Factory for RecordCallback. The constructor
 * keeps the module and two providers. get() fetches the view, then the api, passes both to the
 * module and turns a null result into NullPointerException.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.injection.api.ChangeNickNameApi;
import cn.alvodex.teacher.ui.callback.RecordCallback;
import cn.alvodex.teacher.ui.view.NameView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again, so every RecordCallback is built on new collaborators.
 */
public final class ChangeNickNameViewFactory implements Factory<RecordCallback> {
  private final ChangeNickNameModule module;

  private final Provider<NameView> viewProvider;

  private final Provider<ChangeNickNameApi> apiProvider;

  public ChangeNickNameViewFactory(ChangeNickNameModule module,
      Provider<NameView> viewProvider,
      Provider<ChangeNickNameApi> apiProvider) {
    // Asserts run only with assertions enabled; a null argument otherwise shows up as
    // NullPointerException on get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public RecordCallback get() {
    // Arguments follow providePresenter(NameView, ChangeNickNameApi); the view is fetched first.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecordCallback> create(ChangeNickNameModule module,
      Provider<NameView> viewProvider,
      Provider<ChangeNickNameApi> apiProvider) {
    return new ChangeNickNameViewFactory(module, viewProvider, apiProvider);
  }
}
