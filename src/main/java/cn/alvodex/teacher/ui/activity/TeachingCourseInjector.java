/*
 * Sets a BTeachingCourseActivity's presenter field to a TimeCallback from the held Provider;
 * create builds the same injector as the constructor.
 */
package cn.alvodex.teacher.ui.activity;

import cn.alvodex.teacher.ui.callback.TimeCallback;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeachingCourseInjector implements MembersInjector<BTeachingCourseActivity> {
  private final Provider<TimeCallback> presenterProvider;

  public TeachingCourseInjector(Provider<TimeCallback> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BTeachingCourseActivity> create(Provider<TimeCallback> presenterProvider) {  
    return new TeachingCourseInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BTeachingCourseActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is set only here, so the activity must be injected before it reads presenter.
    instance.presenter = presenterProvider.get();
  }
}
