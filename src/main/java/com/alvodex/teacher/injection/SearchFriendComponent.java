/*
 * Injects SearchFriendActivity using a SearchFriendModule and FriendSearchRemoteFactory. The
 * Builder keeps the module, build refuses to continue without it and runs the private constructor,
 * and initialize wires a view provider, a presenter provider and the activity's members injector
 * in sequence. injectMembers hands the activity to that injector. Because build is the only way
 * in, the injector is always ready when injectMembers is called.
 */
package com.alvodex.teacher.injection;

import com.alvodex.teacher.di.SearchFriendModule;
import com.alvodex.teacher.core.di.SearchFriendPresenterFactory;
import com.alvodex.teacher.core.di.SearchFriendViewFactory;
import com.alvodex.teacher.remote.FriendSearchRemoteFactory;
import com.alvodex.teacher.ui.activity.SearchFriendActivity;
import com.alvodex.teacher.ui.activity.SearchFriendActivity_MembersInjector;
import com.alvodex.teacher.ui.listener.NameView;
import com.alvodex.teacher.ui.view.SearchFriendView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchFriendComponent implements SearchFriendInjector {
  private Provider<SearchFriendView> viewProvider;
  private Provider<NameView> presenterProvider;
  private MembersInjector<SearchFriendActivity> searchFriendActivityMembersInjector;

  private SearchFriendComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view provider must exist before the presenter factory takes it, and the injector needs the
   * finished presenter provider.
   */
  private void initialize(final Builder builder) {
    this.viewProvider = SearchFriendViewFactory.create(builder.searchFriendModule);
    // FriendSearchRemoteFactory.create returns its single enum constant, whose get builds a new
    // FriendSearchRemote on each call.
    this.presenterProvider = SearchFriendPresenterFactory.create(
        builder.searchFriendModule, viewProvider, FriendSearchRemoteFactory.create());
    this.searchFriendActivityMembersInjector =
        SearchFriendActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void injectMembers(SearchFriendActivity activity) {
    searchFriendActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SearchFriendModule searchFriendModule;

    private Builder() {}

    public SearchFriendInjector build() {
      if (searchFriendModule == null) {
        throw new IllegalStateException(SearchFriendModule.class.getCanonicalName() + " must be set");
      }
      return new SearchFriendComponent(this);
    }

    public Builder module(SearchFriendModule searchFriendModule) {
      // checkNotNull rejects null right away, so the null test in build only trips when module was
      // never called.
      this.searchFriendModule = Preconditions.checkNotNull(searchFriendModule);
      return this;
    }
  }
}
