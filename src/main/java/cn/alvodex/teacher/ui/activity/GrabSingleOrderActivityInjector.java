/*
 * create only wraps the constructor. injectMembers fills orderPresenter rather than a field named
 * presenter, asking the provider again at each call.
 */
package cn.alvodex.teacher.ui.activity;

import cn.alvodex.teacher.ui.presenter.GrabOrderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for BGrabSingleOrderActivity, setting its orderPresenter from the
 * provider.
 */
public final class GrabSingleOrderActivityInjector implements MembersInjector<BGrabSingleOrderActivity> {
  private final Provider<GrabOrderPresenter> presenterProvider;

  public GrabSingleOrderActivityInjector(Provider<GrabOrderPresenter> presenterProvider) {
    // Checked only under enabled Java assertions; a null provider otherwise fails at the first
    // injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BGrabSingleOrderActivity> create(Provider<GrabOrderPresenter> presenterProvider) {
    return new GrabSingleOrderActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BGrabSingleOrderActivity instance) {
    // A null screen gets this message instead of the plain exception from the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.orderPresenter = presenterProvider.get();
  }
}
