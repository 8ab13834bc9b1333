/*
 * Provider of the ClassView held by a ClassModule, read from the module on each get; create is
 * what AppComponent calls.
 */
package com.alvodex.teacher.injector.module;

import cn.alvodex.teacher.ui.view.ClassView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the class tab the module holds.
 */
public final class ClassViewFactory implements Factory<ClassView> {
  private final ClassModule module;

  public ClassViewFactory(ClassModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ClassView get() {
    // A null view from the module throws here with this message instead of reaching the presenter.
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClassView> create(ClassModule module) {
    return new ClassViewFactory(module);
  }
}
