/*
 * Builds ChangeAliasActivity injection once per component from a single ChangeAliasModule. Builder
 * stores and checks the module, and the constructor runs initialize. initialize chains a view
 * provider, a presenter provider over the module and that view, and a members injector over the
 * presenter. inject passes each activity to that one injector.
 */
package com.alvodex.teacher.injection;

import com.alvodex.teacher.di.ChangeAliasModule;
import com.alvodex.teacher.di.ChangeAliasPresenterFactory;
import com.alvodex.teacher.di.ChangeAliasViewFactory;
import com.alvodex.teacher.ui.activity.ChangeAliasActivity;
import com.alvodex.teacher.ui.activity.ChangeAliasActivity_MembersInjector;
import com.alvodex.teacher.ui.presenter.ChangeAliasPresenter;
import com.alvodex.teacher.ui.view.ChangeAliasView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects ChangeAliasActivity. The ChangeAliasModule supplies the view and the presenter built on
 * it.
 */
public final class ChangeAliasComponent {
  private Provider<ChangeAliasView> viewProvider;
  private Provider<ChangeAliasPresenter> presenterProvider;
  /**
   * Made last in initialize; the only field inject reads.
   */
  private MembersInjector<ChangeAliasActivity> changeAliasActivityMembersInjector;

  private ChangeAliasComponent(Builder builder) {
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
    this.viewProvider = ChangeAliasViewFactory.create(builder.module);
    this.presenterProvider = ChangeAliasPresenterFactory.create(builder.module, viewProvider);
    this.changeAliasActivityMembersInjector =
        ChangeAliasActivity_MembersInjector.create(presenterProvider);
  }

  /**
   * Presenter values come from presenterProvider at this call, so each activity is filled through
   * the same chain.
   */
  public void inject(ChangeAliasActivity activity) {
    changeAliasActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ChangeAliasModule module;

    private Builder() {}

    /**
     * Throws IllegalStateException if module(...) was never called.
     */
    public ChangeAliasComponent build() {
      // Null here only when module(...) was never called, because the setter rejects null.
      if (module == null) {
        throw new IllegalStateException(ChangeAliasModule.class.getCanonicalName() + " must be set");
      }
      return new ChangeAliasComponent(this);
    }

    public Builder module(ChangeAliasModule module) {
      // A second call replaces the module before build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
