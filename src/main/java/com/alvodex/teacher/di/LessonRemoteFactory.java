/*
 * Dagger factory that obtains LessonRemote from LessonModule.provideLessonRemote, which constructs
 * a new instance on every call.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.remote.LessonRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LessonRemoteFactory implements Factory<LessonRemote> {
  private final LessonModule module;

  public LessonRemoteFactory(LessonModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LessonRemote get() {  
    // Nothing here caches the result, so two get() calls yield two distinct LessonRemote objects.
    return Preconditions.checkNotNull(module.provideLessonRemote(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LessonRemote> create(LessonModule module) {  
    return new LessonRemoteFactory(module);
  }
}
