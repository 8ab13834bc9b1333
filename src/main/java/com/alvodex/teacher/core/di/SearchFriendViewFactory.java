/*
 * Exposes the view held by a SearchFriendModule to the injection graph; get() reads module.view()
 * on each call, so it returns whatever the module holds at that moment.
 */
package com.alvodex.teacher.core.di;

import com.alvodex.teacher.di.SearchFriendModule;
import com.alvodex.teacher.ui.view.SearchFriendView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the SearchFriendView held by the module. A null view throws NullPointerException in
 * get().
 */
public final class SearchFriendViewFactory implements Factory<SearchFriendView> {
  private final SearchFriendModule module;

  public SearchFriendViewFactory(SearchFriendModule module) {
    // Checked only with assertions enabled; a null module otherwise surfaces as
    // NullPointerException in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public SearchFriendView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchFriendView> create(SearchFriendModule module) {
    return new SearchFriendViewFactory(module);
  }
}
