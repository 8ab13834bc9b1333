/*
 * A Dagger members injector for the reading comprehension page. It keeps a StringListCallback
 * provider and assigns the fragment's presenter from it on each injectMembers call.
 */
package cn.alvodex.teacher.ui.fragment;

import cn.alvodex.teacher.ui.callback.StringListCallback;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for BTestReadingCourseFragment that assigns a StringListCallback from the provider to its
 * presenter field.
 */
public final class TestReadingFragmentInjector implements MembersInjector<BTestReadingCourseFragment> {
  /**
   * Queried once per injectMembers call; whether each call gives a new presenter depends on the
   * provider.
   */
  private final Provider<StringListCallback> presenterProvider;

  public TestReadingFragmentInjector(Provider<StringListCallback> presenterProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider is accepted here.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BTestReadingCourseFragment> create(Provider<StringListCallback> presenterProvider) {
    return new TestReadingFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BTestReadingCourseFragment instance) {
    // A null fragment fails fast with a NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
