/*
 * create wraps the constructor, and each injectMembers call sets presenter from a new
 * provider.get(), so the provider's scope decides whether instances are shared.
 */
package cn.alvodex.teacher.ui.activity;

import cn.alvodex.teacher.ui.callback.ShareCallback;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets BChangeServerActivity.presenter from a provider.
 */
public final class ChangeServerActivityInjector implements MembersInjector<BChangeServerActivity> {
  private final Provider<ShareCallback> presenterProvider;

  public ChangeServerActivityInjector(Provider<ShareCallback> presenterProvider) {
    // Skipped unless Java assertions are enabled; a null provider then fails at the first
    // injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BChangeServerActivity> create(Provider<ShareCallback> presenterProvider) {
    return new ChangeServerActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BChangeServerActivity instance) {
    // A null screen gets this message rather than the bare field-write exception.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
