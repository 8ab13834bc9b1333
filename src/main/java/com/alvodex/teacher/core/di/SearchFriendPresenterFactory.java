/*
 * Supplies NameView instances to the injection graph by handing a SearchFriendView and a
 * FriendSearchRemote, drawn from two providers, to the module's providePresenter. The constructor
 * and create only store the three collaborators. All work happens in get(), which throws
 * NullPointerException when the module returns null.
 */
package com.alvodex.teacher.core.di;

import com.alvodex.teacher.di.SearchFriendModule;
import com.alvodex.teacher.remote.FriendSearchRemote;
import com.alvodex.teacher.ui.listener.NameView;
import com.alvodex.teacher.ui.view.SearchFriendView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again, so every NameView may be built on new collaborators.
 */
public final class SearchFriendPresenterFactory implements Factory<NameView> {
  private final SearchFriendModule module;

  private final Provider<SearchFriendView> viewProvider;

  private final Provider<FriendSearchRemote> remoteProvider;

  public SearchFriendPresenterFactory(SearchFriendModule module,
      Provider<SearchFriendView> viewProvider,
      Provider<FriendSearchRemote> remoteProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later in get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public NameView get() {
    // The view comes first and the remote second, matching providePresenter.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), remoteProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a new factory on every call; no instance is cached.
   */
  public static Factory<NameView> create(SearchFriendModule module,
      Provider<SearchFriendView> viewProvider,
      Provider<FriendSearchRemote> remoteProvider) {
    return new SearchFriendPresenterFactory(module, viewProvider, remoteProvider);
  }
}
