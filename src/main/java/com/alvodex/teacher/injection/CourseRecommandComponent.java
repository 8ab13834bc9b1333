/*
 * Builds CourseRecommandManualActivity injection once per component from one
 * CourseRecommandModule. The view provider comes from PageViewFactory, and the presenter provider
 * combines the module with that view provider. The members injector wraps the presenter provider,
 * and inject reuses that injector for each activity. Builder must receive the module before build.
 */
package com.alvodex.teacher.injection;

import com.alvodex.teacher.di.CourseRecommandModule;
import com.alvodex.teacher.di.CourseRecommandPresenterFactory;
import com.alvodex.teacher.di.PageViewFactory;
import com.alvodex.teacher.ui.activity.CourseRecommandManualActivity;
import com.alvodex.teacher.ui.activity.CourseRecommandManualActivity_MembersInjector;
import com.alvodex.teacher.ui.listener.CourseRecommandPresenter;
import com.alvodex.teacher.ui.view.CourseRecommandView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects CourseRecommandManualActivity. The CourseRecommandModule supplies the view and the
 * presenter built on it.
 */
public final class CourseRecommandComponent {
  private Provider<CourseRecommandView> viewProvider;
  private Provider<CourseRecommandPresenter> presenterProvider;
  /**
   * Made last in initialize; the only field inject reads.
   */
  private MembersInjector<CourseRecommandManualActivity> courseRecommandManualActivityMembersInjector;

  private CourseRecommandComponent(Builder builder) {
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
    // Uses the same module as the presenter below, so view and presenter come from one
    // CourseRecommandModule instance.
    this.viewProvider = PageViewFactory.create(builder.module);
    this.presenterProvider = CourseRecommandPresenterFactory.create(builder.module, viewProvider);
    this.courseRecommandManualActivityMembersInjector =
        CourseRecommandManualActivity_MembersInjector.create(presenterProvider);
  }

  /**
   * Each activity gets its presenter through the chain built at construction.
   */
  public void inject(CourseRecommandManualActivity activity) {
    courseRecommandManualActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private CourseRecommandModule module;

    private Builder() {}

    /**
     * Throws IllegalStateException if module(...) was never called.
     */
    public CourseRecommandComponent build() {
      // Null here only when module(...) was never called, since the setter rejects null;
      // builder().build() throws naming CourseRecommandModule.
      if (module == null) {
        throw new IllegalStateException(CourseRecommandModule.class.getCanonicalName() + " must be set");
      }
      return new CourseRecommandComponent(this);
    }

    public Builder module(CourseRecommandModule module) {
      // A repeat call replaces the module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
