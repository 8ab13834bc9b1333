/*
 * Hands out BindPhoneModule's view on each get() and caches nothing; BindPhonePresenterFactory
 * accepts this type as its view provider.
 */
package com.alvodex.teacher.core.di;

import com.alvodex.teacher.di.BindPhoneModule;
import com.alvodex.teacher.ui.view.BindPhoneView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the BindPhoneView held by the module. A null view throws NullPointerException in get().
 */
public final class BindPhoneViewFactory implements Factory<BindPhoneView> {
  private final BindPhoneModule module;

  public BindPhoneViewFactory(BindPhoneModule module) {
    // Only enforced when assertions are on; otherwise a null module breaks get() with
    // NullPointerException.
    assert module != null;
    this.module = module;
  }

  @Override
  public BindPhoneView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BindPhoneView> create(BindPhoneModule module) {
    return new BindPhoneViewFactory(module);
  }
}
