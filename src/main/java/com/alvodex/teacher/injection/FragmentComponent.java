/*
 * Builds OCRStudentReportFragment injection once per component from one FragmentModule. It chains
 * a view provider over the module, a presenter provider over the module and that view, and a
 * members injector over the presenter. inject reuses that injector for each fragment.
 */
package com.alvodex.teacher.injection;

import com.alvodex.teacher.di.FragmentModule;
import com.alvodex.teacher.di.FragmentPresenterFactory;
import com.alvodex.teacher.di.FragmentViewFactory;
import com.alvodex.teacher.ui.fragment.OCRStudentReportFragment;
import com.alvodex.teacher.ui.fragment.OCRStudentReportFragment_MembersInjector;
import com.alvodex.teacher.ui.listener.JsonView;
import com.alvodex.teacher.ui.view.StudentReportView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects OCRStudentReportFragment from one FragmentModule: the module's view, and a presenter
 * built on it.
 */
public final class FragmentComponent {
  private Provider<StudentReportView> viewProvider;
  /**
   * Typed as JsonView; built from the module and viewProvider.
   */
  private Provider<JsonView> presenterProvider;
  private MembersInjector<OCRStudentReportFragment> fragmentInjector;

  private FragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Keep this order: each line reads the provider made on the line before.
   */
  private void initialize(final Builder builder) {
    this.viewProvider = FragmentViewFactory.create(builder.module);
    this.presenterProvider = FragmentPresenterFactory.create(builder.module, viewProvider);
    this.fragmentInjector = OCRStudentReportFragment_MembersInjector.create(presenterProvider);
  }

  /**
   * Delegates to the injector built at construction.
   */
  public void inject(OCRStudentReportFragment fragment) {
    fragmentInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private FragmentModule module;

    private Builder() {}

    public FragmentComponent build() {
      // Null only when module(...) was never called, since the setter rejects null.
      if (module == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      return new FragmentComponent(this);
    }

    public Builder module(FragmentModule module) {
      // A repeat call replaces the module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
