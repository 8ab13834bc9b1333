/*
 * Enum singleton Factory: create() always returns INSTANCE, while each get() constructs a new
 * AccountApi.
 */
package cn.alvodex.teacher.injection.api;

import dagger.internal.Factory;

public enum AccountApiFactory implements Factory<AccountApi> {
  INSTANCE;

  @Override
  public AccountApi get() {
    return new AccountApi();
  }

  public static Factory<AccountApi> create() {
    return INSTANCE;
  }
}
