/*
 * Produces the grammar page's CancelCallback by passing the LessonView from its provider to
 * LearningGrammarModule.providePresenter, which wraps it in a LearningGrammarPresenter. No result
 * is kept between calls.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.ui.callback.CancelCallback;
import cn.alvodex.teacher.ui.view.LessonView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new presenter around the grammar page on each get(); DaggerLearningGrammarComponent
 * keeps it as its viewProvider.
 */
public final class LearningGrammarViewFactory implements Factory<CancelCallback> {
  private final LearningGrammarModule module;

  private final Provider<LessonView> viewProvider;

  public LearningGrammarViewFactory(LearningGrammarModule module, Provider<LessonView> viewProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public CancelCallback get() {
    // The view provider is read first; checkNotNull throws NullPointerException, with the message
    // shown, if the module returns null.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CancelCallback> create(LearningGrammarModule module, Provider<LessonView> viewProvider) {
    return new LearningGrammarViewFactory(module, viewProvider);
  }
}
