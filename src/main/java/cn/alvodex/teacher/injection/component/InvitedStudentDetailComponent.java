/*
 * Builds, once per component, the providers that give BMyInvitedStudentDetailActivity its
 * IdCallback presenter. build refuses to run without a module, then the private constructor calls
 * initialize. initialize chains a GroupView provider from the module, then an IdCallback provider
 * from the module, that view provider and an InvitationApi provider, then a members injector over
 * the presenter provider. It implements no interface, so callers use its own inject method
 * directly.
 */
package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.api.InvitationApiFactory;
import cn.alvodex.teacher.injection.module.InvitedStudentDetailModule;
import cn.alvodex.teacher.injection.module.InvitedStudentDetailPresenterFactory;
import cn.alvodex.teacher.injection.module.InvitedStudentDetailViewFactory;
import cn.alvodex.teacher.ui.activity.BMyInvitedStudentDetailActivity;
import cn.alvodex.teacher.ui.activity.InvitedStudentDetailInjector;
import cn.alvodex.teacher.ui.callback.IdCallback;
import cn.alvodex.teacher.ui.view.GroupView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects BMyInvitedStudentDetailActivity from one InvitedStudentDetailModule, with an
 * InvitationApi passed to the presenter. It is created only through Builder.
 */
public final class InvitedStudentDetailComponent {
  private Provider<GroupView> viewProvider;

  private Provider<IdCallback> presenterProvider;

  private MembersInjector<BMyInvitedStudentDetailActivity> activityInjector;

  private InvitedStudentDetailComponent(Builder builder) {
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
    this.viewProvider = InvitedStudentDetailViewFactory.create(builder.module);
    this.presenterProvider = InvitedStudentDetailPresenterFactory.create(
        builder.module, viewProvider, InvitationApiFactory.create());
    this.activityInjector = InvitedStudentDetailInjector.create(presenterProvider);
  }

  /**
   * Only delegates; the fields read here are set once in the constructor and never reassigned.
   */
  public void inject(BMyInvitedStudentDetailActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private InvitedStudentDetailModule module;

    private Builder() {}

    /**
     * Throws IllegalStateException while module is unset.
     */
    public InvitedStudentDetailComponent build() {
      if (module == null) {
        throw new IllegalStateException(InvitedStudentDetailModule.class.getCanonicalName() + " must be set");
      }
      return new InvitedStudentDetailComponent(this);
    }

    public Builder module(InvitedStudentDetailModule module) {
      // A null module throws NullPointerException here; calling again replaces the earlier module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
