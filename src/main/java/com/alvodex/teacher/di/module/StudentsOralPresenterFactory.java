/*
 * Exposes StudentsOralModule.providePresenter as a Dagger Factory: get() reads a view from the
 * provider, has the module build a presenter on it and turns a null result into
 * NullPointerException. create is a static shortcut for the constructor.
 */
package com.alvodex.teacher.di.module;

import com.alvodex.teacher.ui.presenter.StudentsOralPresenter;
import com.alvodex.teacher.ui.view.StudentsOralView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks the view provider again and builds a new presenter.
 */
public final class StudentsOralPresenterFactory implements Factory<StudentsOralPresenter> {
  private final StudentsOralModule module;

  private final Provider<StudentsOralView> viewProvider;

  public StudentsOralPresenterFactory(StudentsOralModule module, Provider<StudentsOralView> viewProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public StudentsOralPresenter get() {
    // Calling get() twice gives two presenters, each on the view returned at that moment.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StudentsOralPresenter> create(StudentsOralModule module, Provider<StudentsOralView> viewProvider) {
    return new StudentsOralPresenterFactory(module, viewProvider);
  }
}
