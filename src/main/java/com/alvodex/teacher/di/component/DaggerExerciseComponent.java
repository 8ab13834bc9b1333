/*
 * Wires the homework setting screen. Builder collects the ExerciseModule, build() creates the
 * component, and the constructor calls initialize once to chain the providers. The view provider
 * reads the module's view, and the members injector receives the presenter provider. inject() then
 * fills a HomeworkSettingActivity through that injector.
 */
package com.alvodex.teacher.di.component;

import com.alvodex.teacher.di.ExerciseModule;
import com.alvodex.teacher.di.ExercisePresenterFactory;
import com.alvodex.teacher.di.ExerciseViewFactory;
import com.alvodex.teacher.remote.HomeworkRemote2_Factory;
import com.alvodex.teacher.ui.activity.HomeworkSettingActivity;
import com.alvodex.teacher.ui.activity.HomeworkSettingActivity_MembersInjector;
import com.alvodex.teacher.ui.listener.TeacherView;
import com.alvodex.teacher.ui.view.HomeworkConfigView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for HomeworkSettingActivity. It is created only through Builder, which requires an
 * ExerciseModule.
 */
public final class DaggerExerciseComponent implements ExerciseComponent {
  private Provider<HomeworkConfigView> viewProvider;

  private Provider<TeacherView> presenterProvider;

  private MembersInjector<HomeworkSettingActivity> activityInjector;

  private DaggerExerciseComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Set first because the presenter factory below takes this provider; if the order were
    // swapped, it would receive null.
    this.viewProvider = ExerciseViewFactory.create(builder.module);

    // The presenter is built on the module's view and a new HomeworkRemote2.
    this.presenterProvider =
        ExercisePresenterFactory.create(builder.module, viewProvider, HomeworkRemote2_Factory.create());

    // Must come after presenterProvider is set, since it receives that field as its argument,
    // which would otherwise still be null.
    this.activityInjector = HomeworkSettingActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(HomeworkSettingActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ExerciseModule module;

    private Builder() {}

    /**
     * Throws IllegalStateException while module is unset.
     */
    public ExerciseComponent build() {
      if (module == null) {
        throw new IllegalStateException(ExerciseModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerExerciseComponent(this);
    }

    public Builder module(ExerciseModule module) {
      // Rejects null at once with NullPointerException, so an IllegalStateException from build()
      // means module was never set.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
