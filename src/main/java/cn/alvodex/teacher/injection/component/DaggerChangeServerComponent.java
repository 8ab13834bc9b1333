/*
 * Builds the injection graph for BChangeServerActivity from a ChangeServerModule and fills the
 * activity's members. The constructor wires everything once, in a fixed order: presenterProvider
 * comes from the module, viewProvider from the module plus presenterProvider, and activityInjector
 * from viewProvider. inject then hands each activity to that injector.
 */
package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.module.ChangeServerModule;
import cn.alvodex.teacher.injection.module.ChangeServerPresenterFactory;
import cn.alvodex.teacher.injection.module.ChangeServerViewFactory;
import cn.alvodex.teacher.ui.activity.BChangeServerActivity;
import cn.alvodex.teacher.ui.activity.ChangeServerActivityInjector;
import cn.alvodex.teacher.ui.callback.ShareCallback;
import cn.alvodex.teacher.ui.view.StatusView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for BChangeServerActivity. It is built only via Builder, which must be given a
 * ChangeServerModule.
 */
public final class DaggerChangeServerComponent implements ChangeServerComponent {
  private MembersInjector<BChangeServerActivity> activityInjector;

  private Provider<StatusView> presenterProvider;

  private Provider<ShareCallback> viewProvider;

  private DaggerChangeServerComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Has to exist before viewProvider, since ChangeServerViewFactory takes it.
    this.presenterProvider = ChangeServerPresenterFactory.create(builder.module);

    this.viewProvider =
        ChangeServerViewFactory.create(builder.module, presenterProvider);

    // Created last because it takes viewProvider, which must already be set by this point.
    this.activityInjector = ChangeServerActivityInjector.create(viewProvider);
  }

  @Override
  public void inject(BChangeServerActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ChangeServerModule module;

    private Builder() {}

    /**
     * Checks only that a module was given; calling build again makes another component from the
     * same module.
     */
    public ChangeServerComponent build() {
      if (module == null) {
        throw new IllegalStateException(ChangeServerModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChangeServerComponent(this);
    }

    public Builder module(ChangeServerModule module) {
      // Null is rejected here, so build's check fails only when module was never called; a later
      // call replaces the module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
