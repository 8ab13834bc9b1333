package com.alvodex.teacher.di.module;

import com.alvodex.teacher.ui.view.ScheduleView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the ScheduleView held by the module. A null view throws NullPointerException in get().
 */
public final class ScheduleViewFactory implements Factory<ScheduleView> {
  private final ScheduleModule module;

  public ScheduleViewFactory(ScheduleModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ScheduleView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScheduleView> create(ScheduleModule module) {
    return new ScheduleViewFactory(module);
  }
}
