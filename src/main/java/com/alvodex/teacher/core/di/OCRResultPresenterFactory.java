/*
 * Supplies the OCR result PairView by passing an OCRResultView and an OcrRemote from their
 * providers to OCRResultModule.providePresenter, and rejects null.
 */
package com.alvodex.teacher.core.di;

import com.alvodex.teacher.di.OCRResultModule;
import com.alvodex.teacher.remote.OcrRemote;
import com.alvodex.teacher.ui.listener.PairView;
import com.alvodex.teacher.ui.view.OCRResultView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again, so every PairView may be built on new collaborators.
 */
public final class OCRResultPresenterFactory implements Factory<PairView> {
  private final OCRResultModule module;

  private final Provider<OCRResultView> viewProvider;

  private final Provider<OcrRemote> remoteProvider;

  public OCRResultPresenterFactory(OCRResultModule module,
      Provider<OCRResultView> viewProvider,
      Provider<OcrRemote> remoteProvider) {
    // Asserts apply only with assertions enabled; without them null arguments pass here and fail
    // in get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public PairView get() {
    // Arguments are evaluated left to right, view then remote; a null presenter throws
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), remoteProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor.
   */
  public static Factory<PairView> create(OCRResultModule module,
      Provider<OCRResultView> viewProvider,
      Provider<OcrRemote> remoteProvider) {
    return new OCRResultPresenterFactory(module, viewProvider, remoteProvider);
  }
}
