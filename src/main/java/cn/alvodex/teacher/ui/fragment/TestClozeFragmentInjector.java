/*
 * A Dagger members injector for the jumbled sentence page. It holds the StringListCallback
 * provider and sets the fragment's presenter on each injectMembers call. The page's subclass is
 * also a BTestClozeCourseWithQuestionFragment, so it can be injected this way too.
 */
package cn.alvodex.teacher.ui.fragment;

import cn.alvodex.teacher.ui.callback.StringListCallback;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for BTestClozeCourseWithQuestionFragment that assigns a StringListCallback from the provider to its
 * presenter field.
 */
public final class TestClozeFragmentInjector implements MembersInjector<BTestClozeCourseWithQuestionFragment> {
  /**
   * get() is called once per injection, so the provider's scope decides whether each fragment gets
   * its own presenter.
   */
  private final Provider<StringListCallback> presenterProvider;

  public TestClozeFragmentInjector(Provider<StringListCallback> presenterProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider is stored as it is.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BTestClozeCourseWithQuestionFragment> create(Provider<StringListCallback> presenterProvider) {
    return new TestClozeFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BTestClozeCourseWithQuestionFragment instance) {
    // A null fragment is rejected with a NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
