/*
 * Keeps up to two modules and assembles a screen's injection chain only when that screen is
 * injected, not at construction. For the homework list, a presenter factory takes ReviewModule, a
 * view factory over the same module and a remote factory. For one day's homework, the same shape
 * is built from TeacherModule and a repository factory. Nothing is stored between calls, so each
 * inject repeats its create calls.
 */
package com.alvodex.teacher.injection;

import com.alvodex.teacher.data.TeacherRepository_Factory;
import com.alvodex.teacher.di.ReviewModule;
import com.alvodex.teacher.di.ReviewPresenterFactory;
import com.alvodex.teacher.di.ReviewViewFactory;
import com.alvodex.teacher.di2.PresenterFactory;
import com.alvodex.teacher.di2.TeacherModule;
import com.alvodex.teacher.di2.ViewFactory;
import com.alvodex.teacher.remote.HomeworkRemote2_Factory;
import com.alvodex.teacher.ui.activity.HomeworkFragment;
import com.alvodex.teacher.ui.activity.HomeworkFragment_MembersInjector;
import com.alvodex.teacher.ui.activity.TextBookHomeWorkActivity;
import com.alvodex.teacher.ui.activity.TextBookHomeWorkActivity_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Injects the homework screens, each from its own module: the homework list (HomeworkFragment)
 * from ReviewModule, one day's homework (TextBookHomeWorkActivity) from TeacherModule. It is
 * created only through Builder, with at least one module; injecting a screen whose module was not
 * set throws IllegalStateException.
 */
public final class AppComponent {
  /**
   * Null when the builder never received one; each inject checks only the module its own screen
   * needs.
   */
  private final ReviewModule reviewModule;

  private final TeacherModule teacherModule;

  private AppComponent(Builder builder) {
    assert builder != null;
    this.reviewModule = builder.reviewModule;
    this.teacherModule = builder.teacherModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fails before any factory is created, so a component built with only a TeacherModule can inject
   * TextBookHomeWorkActivity but throws here.
   */
  public void inject(HomeworkFragment fragment) {
    if (reviewModule == null) {
      throw new IllegalStateException(ReviewModule.class.getCanonicalName() + " must be set");
    }
    HomeworkFragment_MembersInjector.create(
            ReviewPresenterFactory.create(reviewModule, ReviewViewFactory.create(reviewModule), HomeworkRemote2_Factory.create()))
        .injectMembers(fragment);
  }

  public void inject(TextBookHomeWorkActivity activity) {
    if (teacherModule == null) {
      throw new IllegalStateException(TeacherModule.class.getCanonicalName() + " must be set");
    }
    TextBookHomeWorkActivity_MembersInjector.create(
            PresenterFactory.create(teacherModule, ViewFactory.create(teacherModule), TeacherRepository_Factory.create()))
        .injectMembers(activity);
  }

  public static final class Builder {
    private ReviewModule reviewModule;

    private TeacherModule teacherModule;

    private Builder() {}

    public AppComponent build() {
      // Only the all-empty case fails here. For example, builder().module(teacherModule).build()
      // succeeds, and the missing ReviewModule shows up later at inject(HomeworkFragment).
      if (reviewModule == null && teacherModule == null) {
        throw new IllegalStateException("a module must be set");
      }
      return new AppComponent(this);
    }

    /**
     * Overloaded by module type; a second call with the same type replaces the first, and null is
     * rejected at once.
     */
    public Builder module(ReviewModule module) {
      this.reviewModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder module(TeacherModule module) {
      this.teacherModule = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
