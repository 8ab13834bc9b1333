/*
 * Dagger factory for MemberView. It holds ReviewModule and providers for HomeworkView and
 * HomeworkRemote2, and each get() resolves both and hands them to ReviewModule.providePresenter.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.remote.HomeworkRemote2;
import com.alvodex.teacher.ui.listener.MemberView;
import com.alvodex.teacher.ui.view.HomeworkView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReviewPresenterFactory implements Factory<MemberView> {
  private final ReviewModule module;

  private final Provider<HomeworkView> viewProvider;

  private final Provider<HomeworkRemote2> remoteProvider;

  public ReviewPresenterFactory(ReviewModule module, 
      Provider<HomeworkView> viewProvider, 
      Provider<HomeworkRemote2> remoteProvider) {  
    // Checked only when assertions are on; otherwise nulls are stored and cause a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public MemberView get() {  
    // Arguments are evaluated left to right, so the view is obtained before the remote; a null
    // presenter throws with this message.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), remoteProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MemberView> create(ReviewModule module, 
      Provider<HomeworkView> viewProvider, 
      Provider<HomeworkRemote2> remoteProvider) {  
    return new ReviewPresenterFactory(module, viewProvider, remoteProvider);
  }
}
