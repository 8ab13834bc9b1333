/*
 * Lets Dagger obtain a GrabOrderPresenter: get() pulls a view from the provider, passes it to
 * module.providePresenter and rejects a null result.
 */
package cn.alvodex.teacher.di.module;

import cn.alvodex.teacher.ui.presenter.GrabOrderPresenter;
import cn.alvodex.teacher.ui.view.GrabOrderView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks the view provider again and builds a new presenter.
 */
public final class GrabOrderPresenterFactory implements Factory<GrabOrderPresenter> {
  private final GrabOrderModule module;

  private final Provider<GrabOrderView> viewProvider;

  public GrabOrderPresenterFactory(GrabOrderModule module, Provider<GrabOrderView> viewProvider) {
    // These asserts only run with assertions enabled; otherwise a null module or provider fails
    // later, at the first get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public GrabOrderPresenter get() {
    // checkNotNull throws NullPointerException with this message if providePresenter returns null.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GrabOrderPresenter> create(GrabOrderModule module, Provider<GrabOrderView> viewProvider) {
    return new GrabOrderPresenterFactory(module, viewProvider);
  }
}
