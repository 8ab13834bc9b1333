/*
 * Builds the object graph for OCRClassStudentActivity from a ClassModule. Builder.module stores a
 * non-null module, build checks that one was set, and the private constructor then runs
 * initialize. initialize wires a view provider, a presenter provider and a members injector in
 * that sequence. injectMembers passes the activity to the injector, which fills its members from
 * the presenter provider. No instance can exist without going through build, so injectMembers
 * never sees unset providers.
 */
package com.alvodex.teacher.injection;

import com.alvodex.teacher.di.ClassModule;
import com.alvodex.teacher.di.ClassPresenterFactory;
import com.alvodex.teacher.di.ClassViewFactory;
import com.alvodex.teacher.core.remote.OCRClassStudentRemoteFactory;
import com.alvodex.teacher.ui.activity.OCRClassStudentActivity;
import com.alvodex.teacher.ui.activity.OCRClassStudentActivity_MembersInjector;
import com.alvodex.teacher.ui.listener.NoticeView;
import com.alvodex.teacher.ui.view.ExerciseDetailView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OCRClassStudentComponent implements OCRClassStudentInjector {
  private Provider<ExerciseDetailView> viewProvider;
  private Provider<NoticeView> presenterProvider;
  private MembersInjector<OCRClassStudentActivity> activityInjector;

  private OCRClassStudentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view provider comes first because ClassPresenterFactory receives it along with the module
   * and a remote factory; the injector is built last from the finished presenter provider.
   */
  private void initialize(final Builder builder) {
    this.viewProvider = ClassViewFactory.create(builder.module);
    this.presenterProvider = ClassPresenterFactory.create(
        builder.module, viewProvider, OCRClassStudentRemoteFactory.create());
    this.activityInjector =
        OCRClassStudentActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void injectMembers(OCRClassStudentActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ClassModule module;

    private Builder() {}

    public OCRClassStudentInjector build() {
      if (module == null) {
        throw new IllegalStateException(ClassModule.class.getCanonicalName() + " must be set");
      }
      return new OCRClassStudentComponent(this);
    }

    public Builder module(ClassModule module) {
      // Preconditions.checkNotNull rejects a null module at the call, so build can treat a
      // non-null field as proof that module was called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
