/*
 * Same shape as the other injectors: create wraps the constructor, and injectMembers takes a fresh
 * value from the provider on every call.
 */
package cn.alvodex.teacher.ui.activity;

import cn.alvodex.teacher.ui.callback.RecordCallback;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets BChangeNickNameActivity.presenter from a provider.
 */
public final class ChangeNickNameActivityInjector implements MembersInjector<BChangeNickNameActivity> {
  private final Provider<RecordCallback> presenterProvider;

  public ChangeNickNameActivityInjector(Provider<RecordCallback> presenterProvider) {
    // Active only with Java assertions enabled, so normally a null provider is noticed only when
    // injection runs.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BChangeNickNameActivity> create(Provider<RecordCallback> presenterProvider) {
    return new ChangeNickNameActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BChangeNickNameActivity instance) {
    // The explicit check names the cause before the field write is attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
