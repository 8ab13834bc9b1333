/*
 * Supplies the graph's MapView by calling CourseActivityModule.provideMapView. That method takes
 * no inputs, so no providers are stored, and a null result throws NullPointerException.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.ui.listener.MapView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() builds a new MapView through the module.
 */
public final class CourseMapViewFactory implements Factory<MapView> {
  private final CourseActivityModule module;

  public CourseMapViewFactory(CourseActivityModule module) {
    // Asserted only with assertions enabled; a null module otherwise fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public MapView get() {
    return Preconditions.checkNotNull(module.provideMapView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MapView> create(CourseActivityModule module) {
    return new CourseMapViewFactory(module);
  }
}
