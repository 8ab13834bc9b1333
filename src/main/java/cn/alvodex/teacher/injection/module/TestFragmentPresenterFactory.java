/*
 * Supplies the StudentListView from TestFragmentModule.provideView(), read afresh on each get();
 * as a Provider of that type, it fits the view provider that TestFragmentViewFactory takes.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.ui.view.StudentListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the test page the module holds; DaggerTestFragmentComponent keeps it as its
 * presenterProvider.
 */
public final class TestFragmentPresenterFactory implements Factory<StudentListView> {
  private final TestFragmentModule module;

  public TestFragmentPresenterFactory(TestFragmentModule module) {
    // Enforced only when assertions are enabled; otherwise a null module fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public StudentListView get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StudentListView> create(TestFragmentModule module) {
    return new TestFragmentPresenterFactory(module);
  }
}
