/*
 * Enum singleton Factory for TeacherApi: create() returns INSTANCE, and each get() constructs a
 * new TeacherApi.
 */
package cn.alvodex.teacher.injection.api;

import dagger.internal.Factory;

public enum TeacherApiFactory implements Factory<TeacherApi> {
  INSTANCE;

  @Override
  public TeacherApi get() {
    return new TeacherApi();
  }

  public static Factory<TeacherApi> create() {
    return INSTANCE;
  }
}
