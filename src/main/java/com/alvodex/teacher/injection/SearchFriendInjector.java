package com.alvodex.teacher.injection;

import com.alvodex.teacher.ui.activity.SearchFriendActivity;

/**
 * What SearchFriendComponent's builder gives: it fills the screen's injected presenter.
 */
public interface SearchFriendInjector {
  void injectMembers(SearchFriendActivity activity);
}
