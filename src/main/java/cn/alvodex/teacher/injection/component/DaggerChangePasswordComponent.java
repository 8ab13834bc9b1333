/*
 * Dagger component that fills a BChangePasswordActivity's injected members. A ChangePasswordModule
 * is mandatory. On construction the presenter provider is made from the module, the view provider
 * from the module, that presenter provider and ChangePasswordApiFactory, and the activity injector
 * from the view provider. Each inject() call reuses these objects, which are created once per
 * component.
 */
package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.api.ChangePasswordApiFactory;
import cn.alvodex.teacher.injection.module.ChangePasswordModule;
import cn.alvodex.teacher.injection.module.ChangePasswordPresenterFactory;
import cn.alvodex.teacher.injection.module.ChangePasswordViewFactory;
import cn.alvodex.teacher.ui.activity.BChangePasswordActivity;
import cn.alvodex.teacher.ui.activity.ChangePasswordActivityInjector;
import cn.alvodex.teacher.ui.callback.TripleCallback;
import cn.alvodex.teacher.ui.view.NoteView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerChangePasswordComponent implements ChangePasswordComponent {
  private MembersInjector<BChangePasswordActivity> activityInjector;

  private Provider<NoteView> presenterProvider;

  private Provider<TripleCallback> viewProvider;

  private DaggerChangePasswordComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is built from the one assigned before it, so reordering these statements would
   * hand a null provider to a factory.
   */
  private void initialize(final Builder builder) {

    this.presenterProvider = ChangePasswordPresenterFactory.create(builder.module);

    this.viewProvider =
        ChangePasswordViewFactory.create(
            builder.module, presenterProvider, ChangePasswordApiFactory.create());

    this.activityInjector = ChangePasswordActivityInjector.create(viewProvider);
  }

  @Override
  public void inject(BChangePasswordActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ChangePasswordModule module;

    private Builder() {}

    public ChangePasswordComponent build() {
      // build() fails fast with IllegalStateException when no module was supplied, because
      // initialize would otherwise pass a null module to the factories.
      if (module == null) {
        throw new IllegalStateException(ChangePasswordModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChangePasswordComponent(this);
    }

    public Builder module(ChangePasswordModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
