/*
 * A Dagger members injector for BTestMultipleChoiceCourseFragment. It stores a StringListCallback
 * provider and fills the fragment's presenter field from it each time injectMembers runs.
 */
package cn.alvodex.teacher.ui.fragment;

import cn.alvodex.teacher.ui.callback.StringListCallback;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for BTestMultipleChoiceCourseFragment that assigns a StringListCallback from the provider to its
 * presenter field.
 */
public final class TestMultipleChoiceFragmentInjector implements MembersInjector<BTestMultipleChoiceCourseFragment> {
  /**
   * get() runs on every injection, so fragments share a presenter only if the provider returns the
   * same instance each time.
   */
  private final Provider<StringListCallback> presenterProvider;

  public TestMultipleChoiceFragmentInjector(Provider<StringListCallback> presenterProvider) {
    // This guard runs only when Java assertions are enabled; otherwise a null provider is stored
    // as it is.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BTestMultipleChoiceCourseFragment> create(Provider<StringListCallback> presenterProvider) {
    return new TestMultipleChoiceFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BTestMultipleChoiceCourseFragment instance) {
    // A null fragment is rejected with a NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
