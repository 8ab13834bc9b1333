/*
 * create only wraps the constructor; the presenter comes from the provider at each injectMembers
 * call, so its scope decides sharing between screens.
 */
package cn.alvodex.teacher.ui.activity;

import cn.alvodex.teacher.ui.callback.TripleCallback;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets BChangePasswordActivity.presenter from a provider.
 */
public final class ChangePasswordActivityInjector implements MembersInjector<BChangePasswordActivity> {
  private final Provider<TripleCallback> presenterProvider;

  public ChangePasswordActivityInjector(Provider<TripleCallback> presenterProvider) {
    // Without Java assertions enabled this check is skipped, and a null provider fails at the
    // first injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BChangePasswordActivity> create(Provider<TripleCallback> presenterProvider) {
    return new ChangePasswordActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BChangePasswordActivity instance) {
    // Fails fast with a message instead of the bare exception from the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
