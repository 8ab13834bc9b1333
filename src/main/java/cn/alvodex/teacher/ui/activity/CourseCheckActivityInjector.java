/*
 * create only wraps the constructor; every injectMembers call takes a new value from the provider,
 * so the provider's scope decides whether check screens share one presenter.
 */
package cn.alvodex.teacher.ui.activity;

import cn.alvodex.teacher.ui.callback.SelectionCallback;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for BCourseCheckActivity, setting its presenter to a SelectionCallback
 * from the provider.
 */
public final class CourseCheckActivityInjector implements MembersInjector<BCourseCheckActivity> {
  private final Provider<SelectionCallback> presenterProvider;

  public CourseCheckActivityInjector(Provider<SelectionCallback> presenterProvider) {
    // Active only when Java assertions are enabled; otherwise a null provider is noticed at the
    // first injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BCourseCheckActivity> create(Provider<SelectionCallback> presenterProvider) {
    return new CourseCheckActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BCourseCheckActivity instance) {
    // Gives a null screen a clear message instead of the bare field-write exception.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
