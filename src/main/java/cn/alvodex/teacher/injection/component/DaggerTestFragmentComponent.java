/*
 * Dagger component serving three test fragment types from one TestFragmentModule. A single
 * presenter provider feeds a single view provider, and all three member injectors wrap that same
 * view provider, so every fragment draws from one binding chain. The inject overloads differ only
 * by fragment type. The Builder must be given the module before build(), or construction fails.
 */
package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.module.TestFragmentModule;
import cn.alvodex.teacher.injection.module.TestFragmentPresenterFactory;
import cn.alvodex.teacher.injection.module.TestFragmentViewFactory;
import cn.alvodex.teacher.ui.fragment.BTestClozeCourseWithQuestionFragment;
import cn.alvodex.teacher.ui.fragment.BTestMultipleChoiceCourseFragment;
import cn.alvodex.teacher.ui.fragment.BTestReadingCourseFragment;
import cn.alvodex.teacher.ui.fragment.TestClozeFragmentInjector;
import cn.alvodex.teacher.ui.fragment.TestMultipleChoiceFragmentInjector;
import cn.alvodex.teacher.ui.fragment.TestReadingFragmentInjector;
import cn.alvodex.teacher.ui.callback.StringListCallback;
import cn.alvodex.teacher.ui.view.StudentListView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTestFragmentComponent implements TestFragmentComponent {
  private MembersInjector<BTestReadingCourseFragment> readingInjector;

  private MembersInjector<BTestClozeCourseWithQuestionFragment> clozeInjector;

  private MembersInjector<BTestMultipleChoiceCourseFragment> multipleChoiceInjector;

  private Provider<StudentListView> presenterProvider;

  private Provider<StringListCallback> viewProvider;

  private DaggerTestFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * presenterProvider and viewProvider must be assigned before the three injectors, which all read
   * viewProvider. The injectors do not depend on each other, so their relative order is free.
   */
  private void initialize(final Builder builder) {

    this.presenterProvider = TestFragmentPresenterFactory.create(builder.module);

    this.viewProvider = TestFragmentViewFactory.create(builder.module, presenterProvider);

    this.multipleChoiceInjector = TestMultipleChoiceFragmentInjector.create(viewProvider);

    this.clozeInjector = TestClozeFragmentInjector.create(viewProvider);

    this.readingInjector = TestReadingFragmentInjector.create(viewProvider);
  }

  /**
   * Java picks among the three inject overloads by the argument's declared type at compile time,
   * not by its runtime class.
   */
  @Override
  public void inject(BTestMultipleChoiceCourseFragment fragment) {
    multipleChoiceInjector.injectMembers(fragment);
  }

  /**
   * Routes cloze fragments to clozeInjector; it shares viewProvider with the other two injectors.
   */
  @Override
  public void inject(BTestClozeCourseWithQuestionFragment fragment) {
    clozeInjector.injectMembers(fragment);
  }

  /**
   * Routes reading fragments to readingInjector, built last in initialize.
   */
  @Override
  public void inject(BTestReadingCourseFragment fragment) {
    readingInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private TestFragmentModule module;

    private Builder() {}

    public TestFragmentComponent build() {
      // module() already rejects null, so this throw covers only a builder where module() was
      // never called.
      if (module == null) {
        throw new IllegalStateException(TestFragmentModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerTestFragmentComponent(this);
    }

    public Builder module(TestFragmentModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
