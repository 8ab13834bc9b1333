package com.alvodex.teacher.data;

import dagger.internal.Factory;

/**
 * Builds a TeacherRepository through its @Inject constructor, a new one on each get().
 */
public enum TeacherRepository_Factory implements Factory<TeacherRepository> {
  INSTANCE;

  @Override
  public TeacherRepository get() {
    return new TeacherRepository();
  }

  public static Factory<TeacherRepository> create() {
    return INSTANCE;
  }
}
