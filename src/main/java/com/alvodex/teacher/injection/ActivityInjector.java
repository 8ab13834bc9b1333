/*
 * Turns a UiComponent and a CourseActivityModule into a members injector for CourseActivity. The
 * Builder only stores the two inputs. The constructor runs initialize once, which builds the
 * presenter provider, then the map view provider, then the members injector over both. inject
 * hands each activity to that same injector, and nothing is cached here, so every injection asks
 * the providers again.
 */
package com.alvodex.teacher.injection;

import cn.alvodex.teacher.injection.component.UiComponent;
import cn.alvodex.teacher.ui.callback.MainCallback;

import com.alvodex.teacher.di.CourseActivityModule;
import com.alvodex.teacher.di.CourseMapViewFactory;
import com.alvodex.teacher.ui.activity.CourseActivity;
import com.alvodex.teacher.ui.activity.CourseActivity_MembersInjector;
import com.alvodex.teacher.ui.listener.MapView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for CourseActivity. Its presenter comes from the UiComponent it depends on, its
 * MapView from CourseActivityModule. It is created only through Builder, with both set.
 */
public final class ActivityInjector {
  /**
   * Each get() calls provideUi afresh; nothing here keeps the presenter between injections.
   */
  private Provider<MainCallback> presenterProvider;

  private Provider<MapView> mapViewProvider;

  /**
   * Made last in initialize because it takes both providers; every inject call shares it.
   */
  private MembersInjector<CourseActivity> courseActivityMembersInjector;

  private ActivityInjector(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Asks the UiComponent on each get(); a null answer throws.
    this.presenterProvider = new Provider<MainCallback>() {
      // Read from the builder once, when initialize runs, so a later uiComponent(...) call on the
      // same builder does not reach this component.
      private final UiComponent uiComponent = builder.uiComponent;

      @Override
      public MainCallback get() {
        return Preconditions.checkNotNull(uiComponent.provideUi(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.mapViewProvider = CourseMapViewFactory.create(builder.courseActivityModule);

    this.courseActivityMembersInjector =
        CourseActivity_MembersInjector.create(presenterProvider, mapViewProvider);
  }

  public void inject(CourseActivity activity) {
    courseActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private UiComponent uiComponent;

    private CourseActivityModule courseActivityModule;

    private Builder() {}

    /**
     * Throws IllegalStateException while either is unset.
     */
    public ActivityInjector build() {
      // The module is checked first, so with both unset the message names CourseActivityModule.
      if (courseActivityModule == null) {
        throw new IllegalStateException(CourseActivityModule.class.getCanonicalName() + " must be set");
      }
      if (uiComponent == null) {
        throw new IllegalStateException(UiComponent.class.getCanonicalName() + " must be set");
      }
      return new ActivityInjector(this);
    }

    public Builder courseActivityModule(CourseActivityModule courseActivityModule) {
      this.courseActivityModule = Preconditions.checkNotNull(courseActivityModule);
      return this;
    }

    public Builder uiComponent(UiComponent uiComponent) {
      this.uiComponent = Preconditions.checkNotNull(uiComponent);
      return this;
    }
  }
}
