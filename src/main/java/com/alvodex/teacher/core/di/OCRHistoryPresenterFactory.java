/*
 * Supplies the OCR history TextView2 by handing OCRHistoryModule.providePresenter a view and an
 * OcrPaperRemote from their providers, and rejects a null result.
 */
package com.alvodex.teacher.core.di;

import com.alvodex.teacher.di.OCRHistoryModule;
import com.alvodex.teacher.remote.OcrPaperRemote;
import com.alvodex.teacher.ui.listener.TextView2;
import com.alvodex.teacher.ui.view.OCRHistoryView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again, so every TextView2 may be built on new collaborators.
 */
public final class OCRHistoryPresenterFactory implements Factory<TextView2> {
  private final OCRHistoryModule module;

  private final Provider<OCRHistoryView> viewProvider;

  private final Provider<OcrPaperRemote> remoteProvider;

  public OCRHistoryPresenterFactory(OCRHistoryModule module,
      Provider<OCRHistoryView> viewProvider,
      Provider<OcrPaperRemote> remoteProvider) {
    // These asserts are skipped unless assertions are enabled, so otherwise a null argument shows
    // up as NullPointerException in get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public TextView2 get() {
    // The view is requested before the remote, since Java evaluates arguments left to right; a
    // null return throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), remoteProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TextView2> create(OCRHistoryModule module,
      Provider<OCRHistoryView> viewProvider,
      Provider<OcrPaperRemote> remoteProvider) {
    return new OCRHistoryPresenterFactory(module, viewProvider, remoteProvider);
  }
}
