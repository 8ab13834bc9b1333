/*
 * Builds CourseAchievementsFragment's injection chain from one AchievementsModule. The builder
 * requires the module; initialize derives a view provider from it, a presenter provider from the
 * module and that view provider, and a fragment members injector from the presenter provider.
 * inject only hands a fragment to that injector. It implements no component interface, so callers
 * hold the concrete type.
 */
package com.alvodex.teacher.injection;

import com.alvodex.teacher.di.AchievementsModule;
import com.alvodex.teacher.di.AchievementsPresenterFactory;
import com.alvodex.teacher.di.AchievementsViewFactory;
import com.alvodex.teacher.ui.fragment.CourseAchievementsFragment;
import com.alvodex.teacher.ui.fragment.CourseAchievementsFragment_MembersInjector;
import com.alvodex.teacher.ui.listener.ListResultView;
import com.alvodex.teacher.ui.view.CourseAchievementsView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects CourseAchievementsFragment from one AchievementsModule: the module's view, and a presenter
 * built on it.
 */
public final class AchievementsComponent {
  private Provider<CourseAchievementsView> viewProvider;
  /**
   * Produces the fragment's presenter, typed as ListResultView; it is built from the view provider
   * below.
   */
  private Provider<ListResultView> presenterProvider;
  private MembersInjector<CourseAchievementsFragment> fragmentInjector;

  private AchievementsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Dependency order: the presenter factory takes viewProvider, and the injector takes
   * presenterProvider, so these steps cannot be reordered.
   */
  private void initialize(final Builder builder) {
    this.viewProvider = AchievementsViewFactory.create(builder.module);
    this.presenterProvider = AchievementsPresenterFactory.create(builder.module, viewProvider);
    this.fragmentInjector = CourseAchievementsFragment_MembersInjector.create(presenterProvider);
  }

  public void inject(CourseAchievementsFragment fragment) {
    fragmentInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private AchievementsModule module;

    private Builder() {}

    /**
     * Fails with IllegalStateException naming the module class when module() was never called, so
     * a missing module shows at build time rather than at injection.
     */
    public AchievementsComponent build() {
      if (module == null) {
        throw new IllegalStateException(AchievementsModule.class.getCanonicalName() + " must be set");
      }
      return new AchievementsComponent(this);
    }

    /**
     * Null is rejected at once with NullPointerException; a repeat call replaces the module.
     */
    public Builder module(AchievementsModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
