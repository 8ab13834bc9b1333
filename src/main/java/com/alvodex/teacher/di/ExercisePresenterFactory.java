/*
 * Dagger factory for the TeacherView binding. It holds ExerciseModule with providers for
 * HomeworkConfigView and HomeworkRemote2, and each get() pulls one value from each provider and
 * passes them to ExerciseModule.providePresenter.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.remote.HomeworkRemote2;
import com.alvodex.teacher.ui.listener.TeacherView;
import com.alvodex.teacher.ui.view.HomeworkConfigView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExercisePresenterFactory implements Factory<TeacherView> {
  private final ExerciseModule module;

  private final Provider<HomeworkConfigView> viewProvider;

  private final Provider<HomeworkRemote2> remoteProvider;

  public ExercisePresenterFactory(ExerciseModule module, 
      Provider<HomeworkConfigView> viewProvider, 
      Provider<HomeworkRemote2> remoteProvider) {  
    // Assertions guard these fields only when enabled at runtime; with them off, a null module or
    // provider is accepted and fails in get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public TeacherView get() {  
    // A null presenter from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), remoteProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TeacherView> create(ExerciseModule module, 
      Provider<HomeworkConfigView> viewProvider, 
      Provider<HomeworkRemote2> remoteProvider) {  
    return new ExercisePresenterFactory(module, viewProvider, remoteProvider);
  }
}
