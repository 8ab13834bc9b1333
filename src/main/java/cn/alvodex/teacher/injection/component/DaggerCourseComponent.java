/*
 * Dagger component for the course screen, reached through UiComponent rather than through an
 * inject method. Construction requires a CourseModule and wires the presenter provider from it,
 * then the view provider from the module, that presenter provider and CourseApiFactory.
 * provideUi() asks the view provider for a MainCallback on each call, so whether the same instance
 * comes back depends on CourseViewFactory.
 */
package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.api.CourseApiFactory;
import cn.alvodex.teacher.injection.module.CourseModule;
import cn.alvodex.teacher.injection.module.CoursePresenterFactory;
import cn.alvodex.teacher.injection.module.CourseViewFactory;
import cn.alvodex.teacher.ui.activity.BCourseActivity;
import cn.alvodex.teacher.ui.activity.CourseActivityInjector;
import cn.alvodex.teacher.ui.callback.MainCallback;
import cn.alvodex.teacher.ui.view.CourseListView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCourseComponent implements UiComponent {
  private MembersInjector<BCourseActivity> activityInjector;

  private Provider<CourseListView> presenterProvider;

  private Provider<MainCallback> viewProvider;

  private DaggerCourseComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.presenterProvider = CoursePresenterFactory.create(builder.module);

    this.viewProvider =
        CourseViewFactory.create(builder.module, presenterProvider, CourseApiFactory.create());

    this.activityInjector = CourseActivityInjector.create(viewProvider);
  }

  /**
   * Delegates straight to viewProvider.get(); a component from build() always has this provider
   * set.
   */
  @Override
  public MainCallback provideUi() {
    return viewProvider.get();
  }

  public static final class Builder {
    private CourseModule module;

    private Builder() {}

    public UiComponent build() {
      // The check throws IllegalStateException before construction, so viewProvider is never wired
      // from a null module.
      if (module == null) {
        throw new IllegalStateException(CourseModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerCourseComponent(this);
    }

    public Builder module(CourseModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
