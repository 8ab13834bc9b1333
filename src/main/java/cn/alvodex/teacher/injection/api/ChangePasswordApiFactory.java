package cn.alvodex.teacher.injection.api;

import dagger.internal.Factory;

/**
 * Single enum instance. get builds a new ChangePasswordApi on every call.
 */
public enum ChangePasswordApiFactory implements Factory<ChangePasswordApi> {
  INSTANCE;

  @Override
  public ChangePasswordApi get() {
    return new ChangePasswordApi();
  }

  public static Factory<ChangePasswordApi> create() {
    return INSTANCE;
  }
}
