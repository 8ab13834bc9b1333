/*
 * Wraps ChangeServerModule.view() in a Factory; every get() reads the module again and returns the
 * screen it was built with.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.ui.view.StatusView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the StatusView held by the module. A null view throws NullPointerException in get().
 */
public final class ChangeServerPresenterFactory implements Factory<StatusView> {
  private final ChangeServerModule module;

  public ChangeServerPresenterFactory(ChangeServerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public StatusView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call returns a new factory over the given module; nothing is cached.
   */
  public static Factory<StatusView> create(ChangeServerModule module) {
    return new ChangeServerPresenterFactory(module);
  }
}
