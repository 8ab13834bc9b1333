/*
 * Dagger factory that, on each get, takes a view and a model from its providers and passes them to
 * ClassModule.providePresenter, rejecting a null result.
 */
package com.alvodex.teacher.injector.module;

import cn.alvodex.teacher.ui.view.ClassView;

import com.alvodex.teacher.injector.model.ClassModel;
import com.alvodex.teacher.ui.presenter.ClassPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new presenter around the class tab and a model on each get().
 */
public final class ClassPresenterFactory implements Factory<ClassPresenter> {
  private final ClassModule module;

  private final Provider<ClassView> viewProvider;

  private final Provider<ClassModel> modelProvider;

  public ClassPresenterFactory(ClassModule module,
      Provider<ClassView> viewProvider,
      Provider<ClassModel> modelProvider) {
    // These checks run only when JVM assertions are enabled.
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public ClassPresenter get() {
    // The view is fetched before the model; ClassModule builds new ClassPresenter(model, view), so
    // each call yields a new presenter.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor; the class tab's AppComponent calls this with ClassModelFactory as the
   * model provider.
   */
  public static Factory<ClassPresenter> create(ClassModule module,
      Provider<ClassView> viewProvider,
      Provider<ClassModel> modelProvider) {
    return new ClassPresenterFactory(module, viewProvider, modelProvider);
  }
}
