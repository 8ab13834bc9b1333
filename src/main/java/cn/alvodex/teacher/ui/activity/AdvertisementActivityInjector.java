/*
 * Builds the members injector that sets the advertisement screen's package-visible presenter
 * field; create only wraps the constructor, and each injectMembers call stores whatever the
 * provider's get() returns.
 */
package cn.alvodex.teacher.ui.activity;

import cn.alvodex.teacher.ui.callback.BaseMarkerView;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for BAdvertisementActivity, setting its presenter to a BaseMarkerView
 * from the provider.
 */
public final class AdvertisementActivityInjector implements MembersInjector<BAdvertisementActivity> {
  private final Provider<BaseMarkerView> presenterProvider;

  public AdvertisementActivityInjector(Provider<BaseMarkerView> presenterProvider) {
    // The assert runs only when assertions are enabled, so otherwise a null provider is accepted
    // here and fails later inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BAdvertisementActivity> create(Provider<BaseMarkerView> presenterProvider) {
    return new AdvertisementActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BAdvertisementActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
