package cn.alvodex.teacher.injection.api;

import dagger.internal.Factory;

/**
 * Single enum instance. get returns a new CourseCheckApi each time.
 */
public enum CourseCheckApiFactory implements Factory<CourseCheckApi> {
  INSTANCE;

  @Override
  public CourseCheckApi get() {
    return new CourseCheckApi();
  }

  public static Factory<CourseCheckApi> create() {
    return INSTANCE;
  }
}
