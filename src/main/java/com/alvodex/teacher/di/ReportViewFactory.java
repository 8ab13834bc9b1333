/*
 * Dagger factory that resolves OfflineDataView to the single instance ReportModule was built with.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.ui.view.OfflineDataView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReportViewFactory implements Factory<OfflineDataView> {
  private final ReportModule module;

  public ReportViewFactory(ReportModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OfflineDataView get() {  
    // Throws NullPointerException rather than injecting a null view when the module holds none.
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OfflineDataView> create(ReportModule module) {  
    return new ReportViewFactory(module);
  }
}
