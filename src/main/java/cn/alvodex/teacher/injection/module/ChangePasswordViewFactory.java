/*
 * Turns ChangePasswordModule.providePresenter into a Factory for TripleCallback. The constructor
 * keeps the module and two providers. get() fetches the view, then the api, passes both to the
 * module and turns a null result into NullPointerException.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.injection.api.ChangePasswordApi;
import cn.alvodex.teacher.ui.callback.TripleCallback;
import cn.alvodex.teacher.ui.view.NoteView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again, so every TripleCallback is built on new collaborators.
 */
public final class ChangePasswordViewFactory implements Factory<TripleCallback> {
  private final ChangePasswordModule module;

  private final Provider<NoteView> viewProvider;

  private final Provider<ChangePasswordApi> apiProvider;

  public ChangePasswordViewFactory(ChangePasswordModule module,
      Provider<NoteView> viewProvider,
      Provider<ChangePasswordApi> apiProvider) {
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
  public TripleCallback get() {
    // Arguments follow providePresenter(NoteView, ChangePasswordApi); the view is fetched first.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TripleCallback> create(ChangePasswordModule module,
      Provider<NoteView> viewProvider,
      Provider<ChangePasswordApi> apiProvider) {
    return new ChangePasswordViewFactory(module, viewProvider, apiProvider);
  }
}
