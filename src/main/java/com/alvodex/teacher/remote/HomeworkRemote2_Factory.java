package com.alvodex.teacher.remote;

import dagger.internal.Factory;

/**
 * Builds a HomeworkRemote2 through its @Inject constructor, a new one on each get().
 */
public enum HomeworkRemote2_Factory implements Factory<HomeworkRemote2> {
  INSTANCE;

  @Override
  public HomeworkRemote2 get() {
    return new HomeworkRemote2();
  }

  public static Factory<HomeworkRemote2> create() {
    return INSTANCE;
  }
}
