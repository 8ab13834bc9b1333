/*
 * create wraps the constructor, and injectMembers sets presenter from the provider on every call.
 * The static injectPresenter does the same single field write, which lets a subclass's injector
 * fill this inherited field.
 */
package cn.alvodex.teacher.ui.activity;

import cn.alvodex.teacher.ui.callback.MainCallback;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for BCourseActivity, setting its presenter to a MainCallback from the
 * provider. Subclasses' injectors call injectPresenter for this field.
 */
public final class CourseActivityInjector implements MembersInjector<BCourseActivity> {
  private final Provider<MainCallback> presenterProvider;

  public CourseActivityInjector(Provider<MainCallback> presenterProvider) {
    // Only checked when Java assertions are enabled; a null provider otherwise fails at the first
    // injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BCourseActivity> create(Provider<MainCallback> presenterProvider) {
    return new CourseActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BCourseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectMembers, it has no explicit null check; a null instance still fails with
   * NullPointerException, but from the field write.
   */
  public static void injectPresenter(BCourseActivity instance, Provider<MainCallback> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
