package com.alvodex.teacher.injection;

import com.alvodex.teacher.ui.activity.PreferenceSettingActivity;

/**
 * Fills the injected members of PreferenceSettingActivity.
 */
public interface PreferenceSettingInjector {
  void injectMembers(PreferenceSettingActivity activity);
}
