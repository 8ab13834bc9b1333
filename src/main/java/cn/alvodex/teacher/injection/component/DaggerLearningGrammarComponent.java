/*
 * Dagger component that injects BLearningGrammerFragment from a LearningGrammarModule. Unlike the
 * activity components, its view provider takes only the module and the presenter provider, with no
 * API factory. The Builder insists on the module, then initialize chains presenter provider, view
 * provider and fragment injector in that order. inject() forwards the fragment to that injector.
 */
package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.module.LearningGrammarModule;
import cn.alvodex.teacher.injection.module.LearningGrammarPresenterFactory;
import cn.alvodex.teacher.injection.module.LearningGrammarViewFactory;
import cn.alvodex.teacher.ui.fragment.BLearningGrammerFragment;
import cn.alvodex.teacher.ui.fragment.LearningGrammarFragmentInjector;
import cn.alvodex.teacher.ui.callback.CancelCallback;
import cn.alvodex.teacher.ui.view.LessonView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLearningGrammarComponent implements LearningGrammarComponent {
  private MembersInjector<BLearningGrammerFragment> grammarInjector;

  private Provider<LessonView> presenterProvider;

  private Provider<CancelCallback> viewProvider;

  private DaggerLearningGrammarComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each step uses the provider built just before it, so the order is required.
   */
  private void initialize(final Builder builder) {

    this.presenterProvider = LearningGrammarPresenterFactory.create(builder.module);

    this.viewProvider = LearningGrammarViewFactory.create(builder.module, presenterProvider);

    this.grammarInjector = LearningGrammarFragmentInjector.create(viewProvider);
  }

  @Override
  public void inject(BLearningGrammerFragment fragment) {
    grammarInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private LearningGrammarModule module;

    private Builder() {}

    public LearningGrammarComponent build() {
      // Only a builder without module() reaches this, since module() itself refuses null.
      if (module == null) {
        throw new IllegalStateException(LearningGrammarModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerLearningGrammarComponent(this);
    }

    public Builder module(LearningGrammarModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
