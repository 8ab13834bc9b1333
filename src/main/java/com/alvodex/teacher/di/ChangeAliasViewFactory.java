/*
 * Gives the injection graph the ChangeAliasView that a ChangeAliasModule holds, calling
 * module.view() afresh on each get().
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.ui.view.ChangeAliasView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the ChangeAliasView held by the module. A null view throws NullPointerException in
 * get().
 */
public final class ChangeAliasViewFactory implements Factory<ChangeAliasView> {
  private final ChangeAliasModule module;

  public ChangeAliasViewFactory(ChangeAliasModule module) {
    // Checked only when assertions are enabled; a null module otherwise surfaces as
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ChangeAliasView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChangeAliasView> create(ChangeAliasModule module) {
    return new ChangeAliasViewFactory(module);
  }
}
