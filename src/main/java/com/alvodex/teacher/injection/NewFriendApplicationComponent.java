/*
 * Supplies the dependencies of NewFriendApplicationActivity from a ReportModule. The caller sets
 * the module on the Builder and calls build, which refuses to continue without it and otherwise
 * runs initialize through the private constructor. initialize chains a view provider into a
 * presenter provider and then into a members injector. injectMembers hands the activity to that
 * injector. Since build is the only way to get an instance, the providers are always in place
 * before injectMembers can run.
 */
package com.alvodex.teacher.injection;

import com.alvodex.teacher.di.ReportModule;
import com.alvodex.teacher.di.ReportPresenterFactory;
import com.alvodex.teacher.di.ReportViewFactory;
import com.alvodex.teacher.ui.activity.NewFriendApplicationActivity;
import com.alvodex.teacher.ui.activity.NewFriendApplicationActivity_MembersInjector;
import com.alvodex.teacher.ui.listener.ToggleView;
import com.alvodex.teacher.ui.view.OfflineDataView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewFriendApplicationComponent implements NewFriendApplicationInjector {
  private Provider<OfflineDataView> viewProvider;
  private Provider<ToggleView> presenterProvider;
  private MembersInjector<NewFriendApplicationActivity> activityInjector;

  private NewFriendApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the presenter factory takes the view provider, and the injector takes the
   * presenter provider, so each must be created before the next step uses it.
   */
  private void initialize(final Builder builder) {
    this.viewProvider = ReportViewFactory.create(builder.module);
    this.presenterProvider = ReportPresenterFactory.create(
        builder.module, viewProvider, com.alvodex.teacher.core.remote.FriendApplicationRemoteFactory.create());
    this.activityInjector =
        NewFriendApplicationActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void injectMembers(NewFriendApplicationActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ReportModule module;

    private Builder() {}

    public NewFriendApplicationInjector build() {
      // An unset module fails here, with the module's class name in the message, instead of
      // failing later inside initialize.
      if (module == null) {
        throw new IllegalStateException(ReportModule.class.getCanonicalName() + " must be set");
      }
      return new NewFriendApplicationComponent(this);
    }

    public Builder module(ReportModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
