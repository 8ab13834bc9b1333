package cn.alvodex.teacher.injection.api;

import dagger.internal.Factory;

/**
 * Single enum instance. get builds a new TeachingClassApi on every call.
 */
public enum CourseApiFactory implements Factory<TeachingClassApi> {
  INSTANCE;

  @Override
  public TeachingClassApi get() {
    return new TeachingClassApi();
  }

  public static Factory<TeachingClassApi> create() {
    return INSTANCE;
  }
}
