/*
 * Reads the view from ActivityModule on every get() and caches nothing; a Factory of this type can
 * feed ActivityPresenterFactory's view provider.
 */
package com.alvodex.teacher.core.di;

import com.alvodex.teacher.di.ActivityModule;
import com.alvodex.teacher.ui.view.PreferenceSettingView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the PreferenceSettingView held by the module. A null view throws NullPointerException in
 * get().
 */
public final class ActivityViewFactory implements Factory<PreferenceSettingView> {
  private final ActivityModule module;

  public ActivityViewFactory(ActivityModule module) {
    // Checked only with assertions enabled; a null module otherwise surfaces as
    // NullPointerException in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public PreferenceSettingView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferenceSettingView> create(ActivityModule module) {
    return new ActivityViewFactory(module);
  }
}
