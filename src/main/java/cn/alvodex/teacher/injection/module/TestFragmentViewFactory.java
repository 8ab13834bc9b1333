/*
 * Produces the test page's StringListCallback by passing the StudentListView from its provider to
 * TestFragmentModule.providePresenter, which wraps it in a TestFragmentPresenter. No result is
 * kept between calls.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.ui.callback.StringListCallback;
import cn.alvodex.teacher.ui.view.StudentListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new presenter around the page on each get(); DaggerTestFragmentComponent keeps it as
 * its viewProvider.
 */
public final class TestFragmentViewFactory implements Factory<StringListCallback> {
  private final TestFragmentModule module;

  private final Provider<StudentListView> viewProvider;

  public TestFragmentViewFactory(TestFragmentModule module, Provider<StudentListView> viewProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public StringListCallback get() {
    // The view provider is read first; checkNotNull throws NullPointerException, with the message
    // shown, if the module returns null.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StringListCallback> create(TestFragmentModule module, Provider<StudentListView> viewProvider) {
    return new TestFragmentViewFactory(module, viewProvider);
  }
}
