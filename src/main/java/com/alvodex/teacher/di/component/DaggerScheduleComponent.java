/*
 * Wires ScheduleActivity's dependencies by chaining factories: the builder takes a ScheduleModule,
 * initialize turns it into a view provider, then a presenter provider fed by that view provider,
 * then a members injector fed by the presenter provider, and inject hands an activity to that
 * injector. None of the providers is scoped, so each presenter request makes the module build a
 * new SchedulePresenter.
 */
package com.alvodex.teacher.di.component;

import com.alvodex.teacher.di.module.ScheduleModule;
import com.alvodex.teacher.di.module.SchedulePresenterFactory;
import com.alvodex.teacher.di.module.ScheduleViewFactory;
import com.alvodex.teacher.ui.activity.ScheduleActivity;
import com.alvodex.teacher.ui.activity.ScheduleActivity_MembersInjector;
import com.alvodex.teacher.ui.presenter.SchedulePresenter;
import com.alvodex.teacher.ui.view.ScheduleView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for ScheduleActivity. It is created only through Builder, with a required
 * ScheduleModule.
 */
public final class DaggerScheduleComponent implements ScheduleComponent {
  /**
   * Reads the view the module holds; the presenter factory is given this same provider.
   */
  private Provider<ScheduleView> viewProvider;

  private Provider<SchedulePresenter> presenterProvider;

  private MembersInjector<ScheduleActivity> activityInjector;

  private DaggerScheduleComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is passed into the next, so viewProvider must exist before
   * presenterProvider and presenterProvider before activityInjector, or the factories' non-null
   * asserts fail when assertions are on.
   */
  private void initialize(final Builder builder) {
    this.viewProvider = ScheduleViewFactory.create(builder.module);
    this.presenterProvider = SchedulePresenterFactory.create(builder.module, viewProvider);
    this.activityInjector = ScheduleActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(ScheduleActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    /**
     * Stays null until module() is called; build() refuses to go on while it is.
     */
    private ScheduleModule module;

    private Builder() {}

    /**
     * Throws IllegalStateException while module is unset.
     */
    public ScheduleComponent build() {
      if (module == null) {
        throw new IllegalStateException(ScheduleModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerScheduleComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException, so the error points at the caller rather
     * than at build(); a second call replaces the earlier module.
     */
    public Builder module(ScheduleModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
