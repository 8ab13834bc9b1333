/*
 * Gives BPersonInfoActivity a component whose injector is MembersInjectors.noOp, so inject leaves
 * the activity unchanged. Builder.build throws IllegalStateException unless module was set first.
 */
package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.module.PersonInfoModule;
import cn.alvodex.teacher.ui.activity.BPersonInfoActivity;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

/**
 * Component for BPersonInfoActivity. The screen builds its presenter itself and has no injected
 * members, so inject leaves it as it is; the module is still required.
 */
public final class DaggerPersonInfoComponent implements PersonInfoComponent {
  private MembersInjector<BPersonInfoActivity> activityInjector;

  private DaggerPersonInfoComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // noOp takes no provider, so nothing here depends on the builder's contents.
    this.activityInjector = MembersInjectors.<BPersonInfoActivity>noOp();
  }

  @Override
  public void inject(BPersonInfoActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private PersonInfoModule module;

    private Builder() {}

    public PersonInfoComponent build() {
      // The message names the module's canonical class name, which shows the caller which module
      // to set.
      if (module == null) {
        throw new IllegalStateException(PersonInfoModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPersonInfoComponent(this);
    }

    public Builder module(PersonInfoModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
