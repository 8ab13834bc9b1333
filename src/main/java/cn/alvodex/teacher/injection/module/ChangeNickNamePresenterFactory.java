/*
 * Wraps ChangeNickNameModule.view() in a Factory; every get() reads the module again and returns
 * the screen it was built with.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.ui.view.NameView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the NameView held by the module. A null view throws NullPointerException in get().
 */
public final class ChangeNickNamePresenterFactory implements Factory<NameView> {
  private final ChangeNickNameModule module;

  public ChangeNickNamePresenterFactory(ChangeNickNameModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public NameView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call returns a new factory over the given module; nothing is cached.
   */
  public static Factory<NameView> create(ChangeNickNameModule module) {
    return new ChangeNickNamePresenterFactory(module);
  }
}
