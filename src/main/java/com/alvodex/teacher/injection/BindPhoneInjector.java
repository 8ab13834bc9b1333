package com.alvodex.teacher.injection;

import com.alvodex.teacher.ui.activity.BindPhoneActivity;

/**
 * Fills the injected members of BindPhoneActivity.
 */
public interface BindPhoneInjector {
  void injectMembers(BindPhoneActivity activity);
}
