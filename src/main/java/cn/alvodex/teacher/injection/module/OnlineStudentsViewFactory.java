/*
 * Hands out the one SubjectView stored in OnlineStudentsModule. Because the module sets that field
 * only in its constructor, every get() returns the same object.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.ui.view.SubjectView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the SubjectView held by the module. A null view throws NullPointerException in get().
 */
public final class OnlineStudentsViewFactory implements Factory<SubjectView> {
  private final OnlineStudentsModule module;

  public OnlineStudentsViewFactory(OnlineStudentsModule module) {
    // Checked only with assertions enabled; otherwise a null module fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public SubjectView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SubjectView> create(OnlineStudentsModule module) {
    return new OnlineStudentsViewFactory(module);
  }
}
