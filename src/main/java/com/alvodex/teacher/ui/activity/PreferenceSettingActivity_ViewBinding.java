/*
 * Binds the activity's pager, background image and return button from the source view by id,
 * failing if any view is missing or has another type; unbind sets those fields back to null.
 */
package com.alvodex.teacher.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PreferenceSettingActivity_ViewBinding implements Unbinder {
  private PreferenceSettingActivity target;

  public PreferenceSettingActivity_ViewBinding(PreferenceSettingActivity target, View source) {
    this.target = target;
    target.vpPreferenceSetting = Utils.findRequiredViewAsType(source, R.id.vp_preference_setting, "field 'vpPreferenceSetting'", ViewPager.class);
    target.ivPreferenceBg = Utils.findRequiredViewAsType(source, R.id.iv_preference_bg, "field 'ivPreferenceBg'", SimpleDraweeView.class);
    target.ibPreferenceReturn = Utils.findRequiredViewAsType(source, R.id.ib_preference_return, "field 'ibPreferenceReturn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first call clears the target.
    PreferenceSettingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.vpPreferenceSetting = null;
    target.ivPreferenceBg = null;
    target.ibPreferenceReturn = null;
  }
}
