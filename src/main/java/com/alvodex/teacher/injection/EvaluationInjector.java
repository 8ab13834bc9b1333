/*
 * Concrete EvaluationComponent, which build returns through the interface type. initialize chains
 * a view provider over one EvaluationModule, a presenter provider over the module and that view,
 * and a members injector over the presenter. inject reuses that injector for each activity.
 */
package com.alvodex.teacher.injection;

import com.alvodex.teacher.di.EvaluationModule;
import com.alvodex.teacher.di.EvaluationPresenterFactory;
import com.alvodex.teacher.di.EvaluationViewFactory;
import com.alvodex.teacher.ui.activity.CourseEvaluationActivity;
import com.alvodex.teacher.ui.activity.CourseEvaluationActivity_MembersInjector;
import com.alvodex.teacher.ui.listener.ProgressView;
import com.alvodex.teacher.ui.view.EvaluationView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects CourseEvaluationActivity from one EvaluationModule: the module's view, and a presenter
 * built on it.
 */
public final class EvaluationInjector implements EvaluationComponent {
  private Provider<EvaluationView> viewProvider;
  /**
   * Typed as ProgressView; built from the module and viewProvider.
   */
  private Provider<ProgressView> presenterProvider;
  private MembersInjector<CourseEvaluationActivity> activityInjector;

  private EvaluationInjector(Builder builder) {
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
    this.viewProvider = EvaluationViewFactory.create(builder.module);
    this.presenterProvider = EvaluationPresenterFactory.create(builder.module, viewProvider);
    this.activityInjector = CourseEvaluationActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(CourseEvaluationActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private EvaluationModule module;

    private Builder() {}

    public EvaluationComponent build() {
      // Null only when module(...) was never called, since the setter rejects null.
      if (module == null) {
        throw new IllegalStateException(EvaluationModule.class.getCanonicalName() + " must be set");
      }
      // Returned as EvaluationComponent, so callers see only inject.
      return new EvaluationInjector(this);
    }

    public Builder module(EvaluationModule module) {
      // A repeat call replaces the module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
