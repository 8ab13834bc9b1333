/*
 * Dagger factory for the DialogView binding. On each get() it draws a FaqView, a LessonRemote and
 * a ContactDao from its three providers and passes them, in that order, to
 * LessonModule.providePresenter.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.database.dao.ContactDao;
import com.alvodex.teacher.remote.LessonRemote;
import com.alvodex.teacher.ui.listener.DialogView;
import com.alvodex.teacher.ui.view.FaqView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LessonPresenterFactory implements Factory<DialogView> {
  private final LessonModule module;

  private final Provider<FaqView> viewProvider;

  private final Provider<LessonRemote> remoteProvider;

  private final Provider<ContactDao> daoProvider;

  public LessonPresenterFactory(LessonModule module, 
      Provider<FaqView> viewProvider, 
      Provider<LessonRemote> remoteProvider, 
      Provider<ContactDao> daoProvider) {  
    // These asserts apply only with assertions enabled; with them off, nulls are stored and show
    // up as NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
    assert daoProvider != null;
    this.daoProvider = daoProvider;
  }

  @Override
  public DialogView get() {  
    // Providers are queried once per call; when remoteProvider is LessonRemoteFactory, each
    // presenter receives a new LessonRemote.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), remoteProvider.get(), daoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DialogView> create(LessonModule module, 
      Provider<FaqView> viewProvider, 
      Provider<LessonRemote> remoteProvider, 
      Provider<ContactDao> daoProvider) {  
    return new LessonPresenterFactory(module, viewProvider, remoteProvider, daoProvider);
  }
}
