/*
 * Builds the injection graph for ClassFragment from one ClassModule and then fills the fragment's
 * presenter. Builder.build requires the module. initialize then chains the providers: the view
 * provider reads the module, the presenter provider takes that view provider and the ClassModel
 * factory, and the fragment injector takes the presenter provider. inject hands each fragment to
 * that injector.
 */
package com.alvodex.teacher.injector.component;

import com.alvodex.teacher.injector.model.ClassModelFactory;
import com.alvodex.teacher.injector.module.ClassModule;
import com.alvodex.teacher.injector.module.ClassPresenterFactory;
import com.alvodex.teacher.injector.module.ClassViewFactory;
import com.alvodex.teacher.ui.fragment.ClassFragment;
import com.alvodex.teacher.ui.fragment.ClassFragmentInjector;
import com.alvodex.teacher.ui.presenter.ClassPresenter;

import cn.alvodex.teacher.ui.view.ClassView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects ClassFragment. The ClassModule supplies the view and the presenter, and
 * ClassModelFactory the presenter's model. It is created only through Builder.
 */
public final class AppComponent {
  private Provider<ClassView> viewProvider;

  private Provider<ClassPresenter> presenterProvider;

  private MembersInjector<ClassFragment> classFragmentInjector;

  private AppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is passed into the next, so creating presenterProvider
   * before viewProvider would pass it a null view provider.
   */
  private void initialize(final Builder builder) {
    this.viewProvider = ClassViewFactory.create(builder.module);
    this.presenterProvider = ClassPresenterFactory.create(builder.module, viewProvider, ClassModelFactory.create());
    this.classFragmentInjector = ClassFragmentInjector.create(presenterProvider);
  }

  public void inject(ClassFragment fragment) {
    classFragmentInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ClassModule module;

    private Builder() {}

    public AppComponent build() {
      // A missing module fails here, before any provider is made, not later when inject is called.
      if (module == null) {
        throw new IllegalStateException(ClassModule.class.getCanonicalName() + " must be set");
      }
      return new AppComponent(this);
    }

    public Builder module(ClassModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
