/*
 * Assembles the dependencies of OCRCompletResultActivity from a StudentModule. A Builder collects
 * the module, build enforces that it is present, and the private constructor then calls
 * initialize, which links the view provider, the presenter provider and the members injector one
 * after another. Callers use injectMembers to push the activity through that injector. Because the
 * constructor is private and build checks the module first, every component has its providers set
 * before any injection.
 */
package com.alvodex.teacher.injection;

import com.alvodex.teacher.di.StudentModule;
import com.alvodex.teacher.core.di.StudentPresenterFactory;
import com.alvodex.teacher.core.di.StudentViewFactory;
import com.alvodex.teacher.core.remote.OCRCompletResultRemoteFactory;
import com.alvodex.teacher.ui.activity.OCRCompletResultActivity;
import com.alvodex.teacher.ui.activity.OCRCompletResultActivity_MembersInjector;
import com.alvodex.teacher.ui.listener.ConfirmView;
import com.alvodex.teacher.ui.view.OCRCompletResultView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OCRCompletResultComponent implements OCRCompletResultInjector {
  private Provider<OCRCompletResultView> viewProvider;
  private Provider<ConfirmView> presenterProvider;
  private MembersInjector<OCRCompletResultActivity> activityInjector;

  private OCRCompletResultComponent(Builder builder) {
    // The assert only runs when the JVM has assertions enabled; build is the only caller and
    // always passes its own builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * StudentPresenterFactory needs the view provider already built, and the members injector needs
   * the presenter provider, so these three assignments cannot be reordered.
   */
  private void initialize(final Builder builder) {
    this.viewProvider = StudentViewFactory.create(builder.module);
    this.presenterProvider = StudentPresenterFactory.create(
        builder.module, viewProvider, OCRCompletResultRemoteFactory.create());
    this.activityInjector =
        OCRCompletResultActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void injectMembers(OCRCompletResultActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private StudentModule module;

    private Builder() {}

    public OCRCompletResultInjector build() {
      if (module == null) {
        throw new IllegalStateException(StudentModule.class.getCanonicalName() + " must be set");
      }
      return new OCRCompletResultComponent(this);
    }

    public Builder module(StudentModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
