/*
 * Wraps ChangePasswordModule.view() in a Factory; every get() reads the module again and returns
 * the screen it was built with.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.ui.view.NoteView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the NoteView held by the module. A null view throws NullPointerException in get().
 */
public final class ChangePasswordPresenterFactory implements Factory<NoteView> {
  private final ChangePasswordModule module;

  public ChangePasswordPresenterFactory(ChangePasswordModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public NoteView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call returns a new factory over the given module; nothing is cached.
   */
  public static Factory<NoteView> create(ChangePasswordModule module) {
    return new ChangePasswordPresenterFactory(module);
  }
}
