/*
 * Gives Dagger the GrabOrderView that GrabOrderModule was constructed with, read through
 * module.view() on each get(); create() wraps the constructor.
 */
package cn.alvodex.teacher.di.module;

import cn.alvodex.teacher.ui.view.GrabOrderView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the GrabOrderView held by the module. A null view throws NullPointerException in get().
 */
public final class GrabOrderViewFactory implements Factory<GrabOrderView> {
  private final GrabOrderModule module;

  public GrabOrderViewFactory(GrabOrderModule module) {
    // Checked only with assertions enabled; otherwise a null module surfaces as a
    // NullPointerException at get().
    assert module != null;
    this.module = module;
  }

  @Override
  public GrabOrderView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GrabOrderView> create(GrabOrderModule module) {
    return new GrabOrderViewFactory(module);
  }
}
