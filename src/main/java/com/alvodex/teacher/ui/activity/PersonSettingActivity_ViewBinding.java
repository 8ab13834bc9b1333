/*
 * Binds eight views of the settings layout into PersonSettingActivity fields and routes clicks on
 * the back button, the clear-data row and the update-version row to activity.onclick. Those three
 * views are also kept here, so unbind can remove their listeners after nulling the activity's
 * fields. A second unbind call throws.
 */
package com.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

public class PersonSettingActivity_ViewBinding implements Unbinder {
  private PersonSettingActivity activity;

  /**
   * Kept so that unbind can still reach these views to detach their listeners after the activity
   * fields are nulled.
   */
  private View backButtonView;
  private View clearDataView;
  private View updateVersionView;

  public PersonSettingActivity_ViewBinding(final PersonSettingActivity activity, View source) {
    this.activity = activity;

    activity.tvHeaderLeft =
        Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'tvHeaderLeft'", TextView.class);
    View view;
    // findRequiredView throws if the id is missing, castView then checks the type, and the quoted
    // text names the field and method in either error.
    view = Utils.findRequiredView(source, com.alvodex.teacher.master.R.id.ib_header_back,
        "field 'ivTitleBtnLeft' and method 'onclick'");
    activity.ivTitleBtnLeft =
        Utils.castView(view, com.alvodex.teacher.master.R.id.ib_header_back, "field 'ivTitleBtnLeft'",
            ImageButton.class);
    backButtonView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive in quick succession before
    // calling doClick; each of the three clickable views gets its own listener, which forwards the
    // clicked view to onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onclick(clicked);
      }
    });
    activity.ibHeaderRight =
        Utils.findRequiredViewAsType(source, R.id.ib_header_right, "field 'ibHeaderRight'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.rl_person_setting_clear_data,
        "field 'rlPersonSettingClearData' and method 'onclick'");
    activity.rlPersonSettingClearData =
        Utils.castView(view, R.id.rl_person_setting_clear_data, "field 'rlPersonSettingClearData'",
            RelativeLayout.class);
    clearDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_setting_update_version,
        "field 'rlPersonSettingUpdateVersion' and method 'onclick'");
    activity.rlPersonSettingUpdateVersion =
        Utils.castView(view, R.id.rl_person_setting_update_version, "field 'rlPersonSettingUpdateVersion'",
            RelativeLayout.class);
    updateVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onclick(clicked);
      }
    });
    activity.tvHeaderTitle =
        Utils.findRequiredViewAsType(source, com.alvodex.teacher.master.R.id.tv_header_title,
            "field 'tvHeaderTitle'", TextView.class);
    activity.rlPersonSettingCheckDevice =
        Utils.findRequiredViewAsType(source, R.id.rl_person_setting_check_device, "field 'rlPersonSettingCheckDevice'", RelativeLayout.class);
    activity.ibCheckDevice =
        Utils.findRequiredViewAsType(source, R.id.ib_check_devie, "field 'ibCheckDevice'", ImageButton.class);
  }

  @Override
  public void unbind() {
    PersonSettingActivity target = this.activity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Cleared first, so a repeated unbind hits the null check and throws before touching any field
    // again.
    this.activity = null;

    target.tvHeaderLeft = null;
    target.ivTitleBtnLeft = null;
    target.ibHeaderRight = null;
    target.rlPersonSettingClearData = null;
    target.rlPersonSettingUpdateVersion = null;
    target.tvHeaderTitle = null;
    target.rlPersonSettingCheckDevice = null;
    target.ibCheckDevice = null;

    // The anonymous listeners hold the activity, so removing them drops those references along
    // with the stored views.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    clearDataView.setOnClickListener(null);
    clearDataView = null;
    updateVersionView.setOnClickListener(null);
    updateVersionView = null;
  }
}
