package com.alvodex.teacher.injector.model;

import dagger.internal.Factory;

/**
 * Single enum instance. get returns a new ClassModel each time.
 */
public enum ClassModelFactory implements Factory<ClassModel> {
  INSTANCE;

  @Override
  public ClassModel get() {
    return new ClassModel();
  }

  public static Factory<ClassModel> create() {
    return INSTANCE;
  }
}
