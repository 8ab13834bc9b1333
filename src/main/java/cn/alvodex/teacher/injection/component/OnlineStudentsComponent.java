/*
 * Holds the provider chain that hands BMyOnlineStudentsActivity its SizeCallback presenter. build
 * requires a module and passes the builder to the private constructor. Its initialize makes a
 * SubjectView provider from the module, then a SizeCallback provider from the module, that view
 * provider and an InvitationApi provider, then a members injector over the presenter provider. The
 * chain is made once per component and reused by every inject call.
 */
package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.api.InvitationApiFactory;
import cn.alvodex.teacher.injection.module.OnlineStudentsModule;
import cn.alvodex.teacher.injection.module.OnlineStudentsPresenterFactory;
import cn.alvodex.teacher.injection.module.OnlineStudentsViewFactory;
import cn.alvodex.teacher.ui.activity.BMyOnlineStudentsActivity;
import cn.alvodex.teacher.ui.activity.OnlineStudentsInjector;
import cn.alvodex.teacher.ui.callback.SizeCallback;
import cn.alvodex.teacher.ui.view.SubjectView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects BMyOnlineStudentsActivity from one OnlineStudentsModule, with an InvitationApi passed
 * to the presenter. It is created only through Builder.
 */
public final class OnlineStudentsComponent {
  private Provider<SubjectView> viewProvider;

  private Provider<SizeCallback> presenterProvider;

  private MembersInjector<BMyOnlineStudentsActivity> activityInjector;

  private OnlineStudentsComponent(Builder builder) {
    // Runs only with assertions enabled; a Builder reaching here through build() is never null.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * viewProvider must exist before the presenter factory captures it, and presenterProvider before
   * the members injector does.
   */
  private void initialize(final Builder builder) {
    this.viewProvider = OnlineStudentsViewFactory.create(builder.module);
    this.presenterProvider = OnlineStudentsPresenterFactory.create(
        builder.module, viewProvider, InvitationApiFactory.create());
    this.activityInjector = OnlineStudentsInjector.create(presenterProvider);
  }

  public void inject(BMyOnlineStudentsActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private OnlineStudentsModule module;

    private Builder() {}

    /**
     * Throws IllegalStateException while module is unset.
     */
    public OnlineStudentsComponent build() {
      if (module == null) {
        throw new IllegalStateException(OnlineStudentsModule.class.getCanonicalName() + " must be set");
      }
      return new OnlineStudentsComponent(this);
    }

    public Builder module(OnlineStudentsModule module) {
      // Rejects null at once with NullPointerException; a second call overwrites the first module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
