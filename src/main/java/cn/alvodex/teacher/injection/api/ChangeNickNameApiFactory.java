package cn.alvodex.teacher.injection.api;

import dagger.internal.Factory;

/**
 * Single enum instance. get builds a new ChangeNickNameApi on every call.
 */
public enum ChangeNickNameApiFactory implements Factory<ChangeNickNameApi> {
  INSTANCE;

  @Override
  public ChangeNickNameApi get() {
    return new ChangeNickNameApi();
  }

  public static Factory<ChangeNickNameApi> create() {
    return INSTANCE;
  }
}
