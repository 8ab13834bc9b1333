/*
 * Hands out the SyncView stored in AdvertisementModule; checkNotNull makes a module built with a
 * null view fail on get() with NullPointerException.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.ui.view.SyncView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the SyncView held by the module; DaggerAdvertisementComponent keeps it as its
 * presenterProvider.
 */
public final class AdvertisementPresenterFactory implements Factory<SyncView> {
  private final AdvertisementModule module;

  public AdvertisementPresenterFactory(AdvertisementModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SyncView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call returns a new factory; nothing here caches one.
   */
  public static Factory<SyncView> create(AdvertisementModule module) {
    return new AdvertisementPresenterFactory(module);
  }
}
