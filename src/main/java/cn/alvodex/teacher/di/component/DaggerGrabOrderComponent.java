/*
 * Wires the dependencies of BGrabSingleOrderActivity: the module supplies a view provider, the
 * presenter provider is built from the module and that view provider, and a members injector built
 * from the presenter provider fills the activity's fields. The providers are set up once in the
 * constructor and reused by each inject call.
 */
package cn.alvodex.teacher.di.component;

import cn.alvodex.teacher.di.module.GrabOrderModule;
import cn.alvodex.teacher.di.module.GrabOrderPresenterFactory;
import cn.alvodex.teacher.di.module.GrabOrderViewFactory;
import cn.alvodex.teacher.ui.activity.BGrabSingleOrderActivity;
import cn.alvodex.teacher.ui.activity.GrabSingleOrderActivityInjector;
import cn.alvodex.teacher.ui.presenter.GrabOrderPresenter;
import cn.alvodex.teacher.ui.view.GrabOrderView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for BGrabSingleOrderActivity. It is created only through Builder, with a required
 * GrabOrderModule.
 */
public final class DaggerGrabOrderComponent implements GrabOrderComponent {
  private Provider<GrabOrderView> viewProvider;

  private Provider<GrabOrderPresenter> presenterProvider;

  private MembersInjector<BGrabSingleOrderActivity> activityInjector;

  private DaggerGrabOrderComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Order matters: the presenter provider takes viewProvider and the injector takes
    // presenterProvider, so each must exist before the next is created.
    this.viewProvider = GrabOrderViewFactory.create(builder.module);
    this.presenterProvider = GrabOrderPresenterFactory.create(builder.module, viewProvider);
    this.activityInjector = GrabSingleOrderActivityInjector.create(presenterProvider);
  }

  @Override
  public void inject(BGrabSingleOrderActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private GrabOrderModule module;

    private Builder() {}

    /**
     * Throws IllegalStateException while module is unset.
     */
    public GrabOrderComponent build() {
      // Checked here because module() may never have been called.
      if (module == null) {
        throw new IllegalStateException(GrabOrderModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerGrabOrderComponent(this);
    }

    public Builder module(GrabOrderModule module) {
      // A null module fails at this call, not later at build().
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
