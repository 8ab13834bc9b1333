/*
 * Adapts AdvertisementModule.providePresenter to a Factory, with its two inputs taken from
 * providers and not fixed values. get() pulls the view and then the api, passes them to the module
 * and null-checks the result.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.injection.api.AdvertisementApi;
import cn.alvodex.teacher.ui.callback.BaseMarkerView;
import cn.alvodex.teacher.ui.view.SyncView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new presenter around the screen and the api on each get(); DaggerAdvertisementComponent
 * keeps it as its viewProvider.
 */
public final class AdvertisementViewFactory implements Factory<BaseMarkerView> {
  private final AdvertisementModule module;

  private final Provider<SyncView> viewProvider;

  private final Provider<AdvertisementApi> apiProvider;

  public AdvertisementViewFactory(AdvertisementModule module,
      Provider<SyncView> viewProvider,
      Provider<AdvertisementApi> apiProvider) {
    // These asserts run only with assertions enabled; otherwise a null argument surfaces as
    // NullPointerException on get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public BaseMarkerView get() {
    // Calling get() twice yields two presenters, each built on whatever the two providers return
    // at that moment.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseMarkerView> create(AdvertisementModule module,
      Provider<SyncView> viewProvider,
      Provider<AdvertisementApi> apiProvider) {
    return new AdvertisementViewFactory(module, viewProvider, apiProvider);
  }
}
