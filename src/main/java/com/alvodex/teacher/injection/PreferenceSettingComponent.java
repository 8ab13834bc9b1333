/*
 * Provides PreferenceSettingActivity with its PreferenceSettingPresenter from an ActivityModule. A
 * caller sets the module on the Builder, build checks it and invokes the private constructor, and
 * initialize links a view provider, a presenter provider and a members injector. injectMembers
 * gives the activity to that injector. Build is the only way to create the component, so providers
 * are always set first.
 */
package com.alvodex.teacher.injection;

import com.alvodex.teacher.di.ActivityModule;
import com.alvodex.teacher.core.di.ActivityPresenterFactory;
import com.alvodex.teacher.core.di.ActivityViewFactory;
import com.alvodex.teacher.ui.activity.PreferenceSettingActivity;
import com.alvodex.teacher.ui.activity.PreferenceSettingActivity_MembersInjector;
import com.alvodex.teacher.ui.presenter.PreferenceSettingPresenter;
import com.alvodex.teacher.ui.view.PreferenceSettingView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferenceSettingComponent implements PreferenceSettingInjector {
  private Provider<PreferenceSettingView> viewProvider;
  private Provider<PreferenceSettingPresenter> presenterProvider;
  private MembersInjector<PreferenceSettingActivity> activityInjector;

  private PreferenceSettingComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Unlike the other components here, the presenter factory gets only the module and the view
   * provider, with no remote factory; the view provider still has to exist before that call.
   */
  private void initialize(final Builder builder) {
    this.viewProvider = ActivityViewFactory.create(builder.module);
    this.presenterProvider = ActivityPresenterFactory.create(
        builder.module, viewProvider);
    this.activityInjector =
        PreferenceSettingActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void injectMembers(PreferenceSettingActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ActivityModule module;

    private Builder() {}

    public PreferenceSettingInjector build() {
      // A builder whose module was never set fails here with IllegalStateException naming
      // ActivityModule.
      if (module == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      return new PreferenceSettingComponent(this);
    }

    public Builder module(ActivityModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
