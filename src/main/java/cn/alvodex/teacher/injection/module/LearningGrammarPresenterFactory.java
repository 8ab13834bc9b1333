/*
 * Supplies the LessonView from LearningGrammarModule.provideView(), read afresh on each get(); as
 * a Provider of that type, it fits the view provider that LearningGrammarViewFactory takes.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.ui.view.LessonView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the grammar page the module holds; DaggerLearningGrammarComponent keeps it as its
 * presenterProvider.
 */
public final class LearningGrammarPresenterFactory implements Factory<LessonView> {
  private final LearningGrammarModule module;

  public LearningGrammarPresenterFactory(LearningGrammarModule module) {
    // Enforced only when assertions are enabled; otherwise a null module fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public LessonView get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LessonView> create(LearningGrammarModule module) {
    return new LearningGrammarPresenterFactory(module);
  }
}
