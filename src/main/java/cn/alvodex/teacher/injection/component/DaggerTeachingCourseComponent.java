/*
 * Wires BTeachingCourseActivity to its presenter through a chain of providers built once per
 * component. Builder holds the TeachingCourseModule. build checks that the module is set and hands
 * the builder to the private constructor. Its initialize creates three things in turn: the view
 * provider from the module, the presenter provider from the module, that view provider and an api
 * provider, and last the members injector over the presenter provider. inject only delegates to
 * that injector, so every call reuses the same chain.
 */
package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.api.TeacherApiFactory;
import cn.alvodex.teacher.injection.module.TeachingCourseModule;
import cn.alvodex.teacher.injection.module.TeachingCoursePresenterFactory;
import cn.alvodex.teacher.injection.module.TeachingCourseViewFactory;
import cn.alvodex.teacher.ui.activity.BTeachingCourseActivity;
import cn.alvodex.teacher.ui.activity.TeachingCourseInjector;
import cn.alvodex.teacher.ui.callback.TimeCallback;
import cn.alvodex.teacher.ui.view.ResultView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for BTeachingCourseActivity. It is created only through Builder, with a required
 * TeachingCourseModule.
 */
public final class DaggerTeachingCourseComponent implements TeachingCourseComponent {
  private Provider<ResultView> viewProvider;

  private Provider<TimeCallback> presenterProvider;

  private MembersInjector<BTeachingCourseActivity> activityInjector;

  private DaggerTeachingCourseComponent(Builder builder) {
    // Checked only when the JVM runs with assertions enabled; build has already rejected a missing
    // module.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Order matters: the presenter factory below captures viewProvider, so viewProvider must be
    // set first.
    this.viewProvider = TeachingCourseViewFactory.create(builder.module);
    this.presenterProvider = TeachingCoursePresenterFactory.create(
        builder.module, viewProvider, TeacherApiFactory.create());
    this.activityInjector = TeachingCourseInjector.create(presenterProvider);
  }

  @Override
  public void inject(BTeachingCourseActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private TeachingCourseModule module;

    private Builder() {}

    /**
     * Throws IllegalStateException while module is unset.
     */
    public TeachingCourseComponent build() {
      if (module == null) {
        throw new IllegalStateException(TeachingCourseModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerTeachingCourseComponent(this);
    }

    public Builder module(TeachingCourseModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
