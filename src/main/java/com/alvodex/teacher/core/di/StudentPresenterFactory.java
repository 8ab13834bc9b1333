/*
 * Supplies ConfirmView instances by passing an OCRCompletResultView and an OcrScoreRemote, drawn
 * from two providers, to the StudentModule's providePresenter. The constructor and create only
 * store the collaborators. get() does the work and throws NullPointerException when the module
 * returns null.
 */
package com.alvodex.teacher.core.di;

import com.alvodex.teacher.di.StudentModule;
import com.alvodex.teacher.remote.OcrScoreRemote;
import com.alvodex.teacher.ui.listener.ConfirmView;
import com.alvodex.teacher.ui.view.OCRCompletResultView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again, so every ConfirmView may be built on new collaborators.
 */
public final class StudentPresenterFactory implements Factory<ConfirmView> {
  private final StudentModule module;

  private final Provider<OCRCompletResultView> viewProvider;

  private final Provider<OcrScoreRemote> remoteProvider;

  public StudentPresenterFactory(StudentModule module,
      Provider<OCRCompletResultView> viewProvider,
      Provider<OcrScoreRemote> remoteProvider) {
    // Enforced only under enabled assertions; otherwise a null argument is kept and fails on the
    // first get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public ConfirmView get() {
    // The view is requested before the remote, the order in which providePresenter takes them.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), remoteProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfirmView> create(StudentModule module,
      Provider<OCRCompletResultView> viewProvider,
      Provider<OcrScoreRemote> remoteProvider) {
    return new StudentPresenterFactory(module, viewProvider, remoteProvider);
  }
}
