package cn.alvodex.teacher.injection.api;

import dagger.internal.Factory;

/**
 * Single enum instance. get returns a new AdvertisementApi each time.
 */
public enum AdvertisementApiFactory implements Factory<AdvertisementApi> {
  INSTANCE;

  @Override
  public AdvertisementApi get() {
    return new AdvertisementApi();
  }

  public static Factory<AdvertisementApi> create() {
    return INSTANCE;
  }
}
