/*
 * Dagger factory for the NoticeView binding. It stores ClassModule and providers for the view and
 * OcrGroupRemote, and each get() resolves both providers and delegates to
 * ClassModule.providePresenter.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.remote.OcrGroupRemote;
import com.alvodex.teacher.ui.listener.NoticeView;
import com.alvodex.teacher.ui.view.ExerciseDetailView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClassPresenterFactory implements Factory<NoticeView> {
  private final ClassModule module;

  private final Provider<ExerciseDetailView> viewProvider;

  private final Provider<OcrGroupRemote> remoteProvider;

  public ClassPresenterFactory(ClassModule module, 
      Provider<ExerciseDetailView> viewProvider, 
      Provider<OcrGroupRemote> remoteProvider) {  
    // These null checks run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails on the first get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public NoticeView get() {  
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), remoteProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NoticeView> create(ClassModule module, 
      Provider<ExerciseDetailView> viewProvider, 
      Provider<OcrGroupRemote> remoteProvider) {  
    return new ClassPresenterFactory(module, viewProvider, remoteProvider);
  }
}
