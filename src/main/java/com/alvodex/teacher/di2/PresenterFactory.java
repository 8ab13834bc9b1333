/*
 * Builds a ClassDetailView on each get() by taking a TeacherView and a TeacherRepository from
 * their providers at that moment and passing both to the module's providePresenter. A null from
 * the module throws a NullPointerException with the given message instead of being returned.
 */
package com.alvodex.teacher.di2;

import com.alvodex.teacher.data.TeacherRepository;
import com.alvodex.teacher.ui.view.TeacherView;
import com.alvodex.teacher.ui.listener.ClassDetailView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<ClassDetailView> {
  private final TeacherModule module;
  private final Provider<TeacherView> viewProvider;
  private final Provider<TeacherRepository> repositoryProvider;

  public PresenterFactory(
      TeacherModule module,
      Provider<TeacherView> viewProvider,
      Provider<TeacherRepository> repositoryProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null argument is stored
    // and fails later inside get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override public ClassDetailView get() {
    return Preconditions.checkNotNull(
        module.providePresenter(viewProvider.get(), repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClassDetailView> create(
      TeacherModule module,
      Provider<TeacherView> viewProvider,
      Provider<TeacherRepository> repositoryProvider) {
    return new PresenterFactory(module, viewProvider, repositoryProvider);
  }
}
