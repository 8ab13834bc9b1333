/*
 * Wires the nickname screen's dependencies: the Builder hands its module to initialize, which
 * chains three providers, so the module's NameView provider feeds the RecordCallback provider
 * together with the ChangeNickNameApi factory, and that provider feeds the members injector used
 * by inject. All three are created once per component.
 */
package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.api.ChangeNickNameApiFactory;
import cn.alvodex.teacher.injection.module.ChangeNickNameModule;
import cn.alvodex.teacher.injection.module.ChangeNickNamePresenterFactory;
import cn.alvodex.teacher.injection.module.ChangeNickNameViewFactory;
import cn.alvodex.teacher.ui.activity.BChangeNickNameActivity;
import cn.alvodex.teacher.ui.activity.ChangeNickNameActivityInjector;
import cn.alvodex.teacher.ui.callback.RecordCallback;
import cn.alvodex.teacher.ui.view.NameView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for BChangeNickNameActivity. It is built only via Builder, which must be given a
 * ChangeNickNameModule.
 */
public final class DaggerChangeNickNameComponent implements ChangeNickNameComponent {
  private MembersInjector<BChangeNickNameActivity> activityInjector;

  private Provider<NameView> presenterProvider;

  private Provider<RecordCallback> viewProvider;

  /**
   * The assert runs only when assertions are enabled; build() is the only caller and passes its
   * own builder.
   */
  private DaggerChangeNickNameComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Has to exist before viewProvider, since ChangeNickNameViewFactory takes it.
    this.presenterProvider = ChangeNickNamePresenterFactory.create(builder.module);

    // ChangeNickNameApiFactory.create() returns the enum's single instance, whose get builds a new
    // ChangeNickNameApi on each call.
    this.viewProvider =
        ChangeNickNameViewFactory.create(
            builder.module, presenterProvider, ChangeNickNameApiFactory.create());

    this.activityInjector = ChangeNickNameActivityInjector.create(viewProvider);
  }

  @Override
  public void inject(BChangeNickNameActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ChangeNickNameModule module;

    private Builder() {}

    public ChangeNickNameComponent build() {
      // Checked here because module() refuses null, so a Builder whose module() was never called
      // still holds null.
      if (module == null) {
        throw new IllegalStateException(ChangeNickNameModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChangeNickNameComponent(this);
    }

    public Builder module(ChangeNickNameModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
