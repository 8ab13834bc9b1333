package com.alvodex.teacher.injection;

import com.alvodex.teacher.ui.activity.NewFriendApplicationActivity;

/**
 * What NewFriendApplicationComponent's builder gives: it fills the screen's injected presenter.
 */
public interface NewFriendApplicationInjector {
  void injectMembers(NewFriendApplicationActivity activity);
}
