/*
 * Builds BindPhoneActivity injection once per component and exposes it through BindPhoneInjector,
 * the type build returns, so callers see only injectMembers. initialize chains a view provider
 * over the module, a presenter provider over the module and that view, and a members injector over
 * the presenter. Each injectMembers call reuses that chain.
 */
package com.alvodex.teacher.injection;

import com.alvodex.teacher.core.di.BindPhonePresenterFactory;
import com.alvodex.teacher.core.di.BindPhoneViewFactory;
import com.alvodex.teacher.di.BindPhoneModule;
import com.alvodex.teacher.ui.activity.BindPhoneActivity;
import com.alvodex.teacher.ui.activity.BindPhoneActivity_MembersInjector;
import com.alvodex.teacher.ui.listener.BindPhonePresenter;
import com.alvodex.teacher.ui.view.BindPhoneView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects BindPhoneActivity from a BindPhoneModule. Its presenter factory takes no remote, only
 * the module and the view provider.
 */
public final class BindPhoneComponent implements BindPhoneInjector {
  private Provider<BindPhoneView> viewProvider;
  private Provider<BindPhonePresenter> presenterProvider;
  /**
   * Made last in initialize; the only field injectMembers reads.
   */
  private MembersInjector<BindPhoneActivity> activityInjector;

  private BindPhoneComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Keep this order. The presenter provider reads viewProvider, and the members injector reads
   * presenterProvider.
   */
  private void initialize(final Builder builder) {
    this.viewProvider = BindPhoneViewFactory.create(builder.module);
    this.presenterProvider = BindPhonePresenterFactory.create(builder.module, viewProvider);
    this.activityInjector = BindPhoneActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void injectMembers(BindPhoneActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private BindPhoneModule module;

    private Builder() {}

    /**
     * Throws IllegalStateException if module(...) was never called.
     */
    public BindPhoneInjector build() {
      if (module == null) {
        throw new IllegalStateException(BindPhoneModule.class.getCanonicalName() + " must be set");
      }
      // Returned as the interface, so callers cannot reach the concrete component through build.
      return new BindPhoneComponent(this);
    }

    public Builder module(BindPhoneModule module) {
      // Null fails here at once; a repeat call replaces the earlier module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
