/*
 * A Dagger members injector for BLearningGrammerFragment. create or the constructor stores the
 * provider, and injectMembers fills the fragment's presenter field from it.
 */
package cn.alvodex.teacher.ui.fragment;

import cn.alvodex.teacher.ui.callback.CancelCallback;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for BLearningGrammerFragment that assigns a CancelCallback from the
 * provider to its presenter field.
 */
public final class LearningGrammarFragmentInjector implements MembersInjector<BLearningGrammerFragment> {
  /**
   * Asked again on every injectMembers call, so whether two fragments share one presenter depends
   * on the provider's scope.
   */
  private final Provider<CancelCallback> presenterProvider;

  public LearningGrammarFragmentInjector(Provider<CancelCallback> presenterProvider) {
    // The assert is checked only when Java assertions are enabled; otherwise a null provider is
    // accepted here.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BLearningGrammerFragment> create(Provider<CancelCallback> presenterProvider) {
    return new LearningGrammarFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BLearningGrammerFragment instance) {
    // A null fragment fails fast with a NullPointerException that names the cause.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
