/*
 * Gives OCRHistoryModule's view on every get() and caches nothing; the type matches the view
 * provider OCRHistoryPresenterFactory takes.
 */
package com.alvodex.teacher.core.di;

import com.alvodex.teacher.di.OCRHistoryModule;
import com.alvodex.teacher.ui.view.OCRHistoryView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the OCRHistoryView held by the module. A null view throws NullPointerException in get().
 */
public final class OCRHistoryViewFactory implements Factory<OCRHistoryView> {
  private final OCRHistoryModule module;

  public OCRHistoryViewFactory(OCRHistoryModule module) {
    // Enforced only with assertions on; otherwise a null module fails in get() as
    // NullPointerException.
    assert module != null;
    this.module = module;
  }

  @Override
  public OCRHistoryView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OCRHistoryView> create(OCRHistoryModule module) {
    return new OCRHistoryViewFactory(module);
  }
}
