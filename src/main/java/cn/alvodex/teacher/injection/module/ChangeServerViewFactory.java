/*
 * Turns ChangeServerModule.providePresenter into a Factory for ShareCallback, taking the screen
 * through a Provider and null-checking what the module returns.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.ui.callback.ShareCallback;
import cn.alvodex.teacher.ui.view.StatusView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks the view provider again and builds a new ShareCallback on it.
 */
public final class ChangeServerViewFactory implements Factory<ShareCallback> {
  private final ChangeServerModule module;

  private final Provider<StatusView> viewProvider;

  public ChangeServerViewFactory(ChangeServerModule module, Provider<StatusView> viewProvider) {
    // Asserts run only with assertions enabled; a null argument otherwise fails on get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public ShareCallback get() {
    // In DaggerChangeServerComponent, the provider passed in returns the module's own view, so
    // every ShareCallback wraps the same StatusView.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShareCallback> create(ChangeServerModule module, Provider<StatusView> viewProvider) {
    return new ChangeServerViewFactory(module, viewProvider);
  }
}
