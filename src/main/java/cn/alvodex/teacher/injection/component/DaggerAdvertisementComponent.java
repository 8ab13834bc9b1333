/*
 * Dagger component that injects BAdvertisementActivity. The Builder must receive an
 * AdvertisementModule before build(). The constructor then wires the providers once, each step
 * feeding the next: the presenter provider from the module; the view provider from the module,
 * that presenter provider and the API factory; and finally the activity injector from the view
 * provider. inject() only delegates to that injector, so all bindings are fixed at build time.
 */
package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.api.AdvertisementApiFactory;
import cn.alvodex.teacher.injection.module.AdvertisementModule;
import cn.alvodex.teacher.injection.module.AdvertisementPresenterFactory;
import cn.alvodex.teacher.injection.module.AdvertisementViewFactory;
import cn.alvodex.teacher.ui.activity.AdvertisementActivityInjector;
import cn.alvodex.teacher.ui.activity.BAdvertisementActivity;
import cn.alvodex.teacher.ui.callback.BaseMarkerView;
import cn.alvodex.teacher.ui.view.SyncView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAdvertisementComponent implements AdvertisementComponent {
  private MembersInjector<BAdvertisementActivity> activityInjector;

  private Provider<SyncView> presenterProvider;

  private Provider<BaseMarkerView> viewProvider;

  private DaggerAdvertisementComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each assignment reads the field set just before it, so moving a line would pass
   * a null provider along.
   */
  private void initialize(final Builder builder) {

    this.presenterProvider = AdvertisementPresenterFactory.create(builder.module);

    this.viewProvider =
        AdvertisementViewFactory.create(
            builder.module, presenterProvider, AdvertisementApiFactory.create());

    this.activityInjector = AdvertisementActivityInjector.create(viewProvider);
  }

  @Override
  public void inject(BAdvertisementActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AdvertisementModule module;

    private Builder() {}

    public AdvertisementComponent build() {
      // module() already rejects null through Preconditions.checkNotNull, so this check only
      // catches a builder on which module() was never called.
      if (module == null) {
        throw new IllegalStateException(AdvertisementModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAdvertisementComponent(this);
    }

    public Builder module(AdvertisementModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
