/*
 * Wires StudentsOralAchievementsActivity's dependencies the same way: the builder holds a
 * StudentsOralModule, and initialize derives a view provider from it, a presenter provider from
 * the module plus that view provider, and a members injector from the presenter provider. inject
 * only hands the activity to that injector. No provider caches its result, so every presenter
 * request builds a new StudentsOralPresenter on the module's view.
 */
package com.alvodex.teacher.di.component;

import com.alvodex.teacher.di.module.StudentsOralModule;
import com.alvodex.teacher.di.module.StudentsOralPresenterFactory;
import com.alvodex.teacher.di.module.StudentsOralViewFactory;
import com.alvodex.teacher.ui.activity.StudentsOralAchievementsActivity;
import com.alvodex.teacher.ui.activity.StudentsOralAchievementsActivity_MembersInjector;
import com.alvodex.teacher.ui.presenter.StudentsOralPresenter;
import com.alvodex.teacher.ui.view.StudentsOralView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for StudentsOralAchievementsActivity. It is created only through Builder, with a
 * required StudentsOralModule.
 */
public final class DaggerStudentsOralComponent implements StudentsOralComponent {
  /**
   * Reads the module's view on each get(); the presenter factory receives this same provider.
   */
  private Provider<StudentsOralView> viewProvider;

  private Provider<StudentsOralPresenter> presenterProvider;

  private MembersInjector<StudentsOralAchievementsActivity> activityInjector;

  private DaggerStudentsOralComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Built in dependency order; swapping the steps would pass a null provider into the next
   * factory, which its asserts reject when assertions are enabled.
   */
  private void initialize(final Builder builder) {
    this.viewProvider = StudentsOralViewFactory.create(builder.module);
    this.presenterProvider = StudentsOralPresenterFactory.create(builder.module, viewProvider);
    this.activityInjector = StudentsOralAchievementsActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(StudentsOralAchievementsActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    /**
     * Null until module() is given one; build() checks this.
     */
    private StudentsOralModule module;

    private Builder() {}

    /**
     * Throws IllegalStateException while module is unset.
     */
    public StudentsOralComponent build() {
      if (module == null) {
        throw new IllegalStateException(StudentsOralModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerStudentsOralComponent(this);
    }

    /**
     * A null argument fails here with NullPointerException instead of later in build(); calling it
     * again overwrites the module.
     */
    public Builder module(StudentsOralModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
