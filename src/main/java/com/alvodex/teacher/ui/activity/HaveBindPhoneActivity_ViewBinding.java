/*
 * Fills HaveBindPhoneActivity's four view fields from a root view and nulls them on unbind. The
 * phone ids come from com.alvodex.teacher.R and the header ids from the master R.
 */
package com.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

public class HaveBindPhoneActivity_ViewBinding implements Unbinder {
  private HaveBindPhoneActivity target;

  public HaveBindPhoneActivity_ViewBinding(HaveBindPhoneActivity target, View source) {
    this.target = target;

    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, com.alvodex.teacher.master.R.id.tv_header_title, "field 'tvHeadTitle'", TextView.class);
    // The back button is bound as a plain View with no type check, matching the field's declared
    // type.
    target.tvHeadBack = Utils.findRequiredView(source, com.alvodex.teacher.master.R.id.ib_header_back, "field 'tvHeadBack'");
    target.tvChangePhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_change_phone_num, "field 'tvChangePhoneNum'", TextView.class);
  }

  @Override
  public void unbind() {
    HaveBindPhoneActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNum = null;
    target.tvHeadTitle = null;
    target.tvHeadBack = null;
    target.tvChangePhoneNum = null;
  }
}
