/*
 * Dagger factory for ToggleView. It keeps ReportModule plus providers for OfflineDataView and
 * OfflineDataRemote, and each get() fetches one of each and delegates to
 * ReportModule.providePresenter.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.remote.OfflineDataRemote;
import com.alvodex.teacher.ui.listener.ToggleView;
import com.alvodex.teacher.ui.view.OfflineDataView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportPresenterFactory implements Factory<ToggleView> {
  private final ReportModule module;

  private final Provider<OfflineDataView> viewProvider;

  private final Provider<OfflineDataRemote> remoteProvider;

  public ReportPresenterFactory(ReportModule module, 
      Provider<OfflineDataView> viewProvider, 
      Provider<OfflineDataRemote> remoteProvider) {  
    // With assertions disabled these checks are skipped, so a null argument is only noticed when
    // get() dereferences it.
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public ToggleView get() {  
    // Java evaluates arguments left to right, so the view is requested before the remote; a null
    // presenter throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), remoteProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ToggleView> create(ReportModule module, 
      Provider<OfflineDataView> viewProvider, 
      Provider<OfflineDataRemote> remoteProvider) {  
    return new ReportPresenterFactory(module, viewProvider, remoteProvider);
  }
}
