package cn.alvodex.teacher.injection.api;

import dagger.internal.Factory;

/**
 * Single enum instance. get returns a new InvitationApi each time.
 */
public enum InvitationApiFactory implements Factory<InvitationApi> {
  INSTANCE;

  @Override
  public InvitationApi get() {
    return new InvitationApi();
  }

  public static Factory<InvitationApi> create() {
    return INSTANCE;
  }
}
