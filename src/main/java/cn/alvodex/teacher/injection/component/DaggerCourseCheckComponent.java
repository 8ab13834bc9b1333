/*
 * Dagger component that injects BCourseCheckActivity. Its Builder requires a CourseCheckModule.
 * Setup runs in a fixed chain: the module yields the presenter provider; the module, presenter
 * provider and CourseCheckApiFactory yield the view provider; and that view provider yields the
 * activity injector. inject() simply passes the activity to the injector.
 */
package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.api.CourseCheckApiFactory;
import cn.alvodex.teacher.injection.module.CourseCheckModule;
import cn.alvodex.teacher.injection.module.CourseCheckPresenterFactory;
import cn.alvodex.teacher.injection.module.CourseCheckViewFactory;
import cn.alvodex.teacher.ui.activity.BCourseCheckActivity;
import cn.alvodex.teacher.ui.activity.CourseCheckActivityInjector;
import cn.alvodex.teacher.ui.callback.SelectionCallback;
import cn.alvodex.teacher.ui.view.BaseSettingView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCourseCheckComponent implements CourseCheckComponent {
  private MembersInjector<BCourseCheckActivity> activityInjector;

  private Provider<BaseSettingView> presenterProvider;

  private Provider<SelectionCallback> viewProvider;

  private DaggerCourseCheckComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Called only from the constructor. Each line depends on the field assigned by the line above,
   * so this order must be kept.
   */
  private void initialize(final Builder builder) {

    this.presenterProvider = CourseCheckPresenterFactory.create(builder.module);

    this.viewProvider =
        CourseCheckViewFactory.create(
            builder.module, presenterProvider, CourseCheckApiFactory.create());

    this.activityInjector = CourseCheckActivityInjector.create(viewProvider);
  }

  @Override
  public void inject(BCourseCheckActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private CourseCheckModule module;

    private Builder() {}

    public CourseCheckComponent build() {
      // Only a builder whose module() was never called reaches this throw, because module()
      // rejects null on its own.
      if (module == null) {
        throw new IllegalStateException(CourseCheckModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerCourseCheckComponent(this);
    }

    public Builder module(CourseCheckModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
