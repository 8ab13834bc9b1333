/*
 * Gives OCRResultModule's view on every get() and caches nothing; its type fits
 * OCRResultPresenterFactory's view provider.
 */
package com.alvodex.teacher.core.di;

import com.alvodex.teacher.di.OCRResultModule;
import com.alvodex.teacher.ui.view.OCRResultView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the OCRResultView held by the module. A null view throws NullPointerException in get().
 */
public final class OCRResultViewFactory implements Factory<OCRResultView> {
  private final OCRResultModule module;

  public OCRResultViewFactory(OCRResultModule module) {
    // Checked only with assertions enabled; a null module otherwise throws NullPointerException in
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public OCRResultView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OCRResultView> create(OCRResultModule module) {
    return new OCRResultViewFactory(module);
  }
}
