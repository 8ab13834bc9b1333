/*
 * Binds PersonFragment's view fields from a root view and clears them again. The constructor looks
 * up each view by id with Utils.findRequiredViewAsType, which fails at once if a view is missing
 * or has another type and names the field in its message. unbind nulls the target and every field
 * the constructor set, so it can run once per binding. The field list here must match the
 * @BindView fields in PersonFragment.
 */
package com.alvodex.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.master.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind clears it first, and that null marks the binding as spent.
   */
  private PersonFragment target;

  /**
   * source must contain every id looked up below.
   */
  public PersonFragment_ViewBinding(PersonFragment target, View source) {
    this.target = target;

    // ib_header_back and tv_header_title resolve through com.alvodex.teacher.master.R, matching
    // the annotations in PersonFragment.
    target.ibHeaderBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
    target.tvHeaderLeft = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_header_left, "field 'tvHeaderLeft'", TextView.class);
    target.rlPersonSetting = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.rl_person_setting, "field 'rlPersonSetting'", RelativeLayout.class);
    target.rlPersonPreference = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.rl_person_preference, "field 'rlPersonPreference'", RelativeLayout.class);
    target.rlAboutUs = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    target.tvPersonServername = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_person_servername, "field 'tvPersonServername'", TextView.class);
    target.rlChangeServer = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.rl_change_server, "field 'rlChangeServer'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.ibHeaderRight = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.ib_header_right, "field 'ibHeaderRight'", ImageButton.class);
    target.ivPersonAvatar = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.iv_person_avatar, "field 'ivPersonAvatar'", SimpleDraweeView.class);
    target.llAvatar = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.ll_avatar, "field 'llAvatar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every view field of the fragment is null; loadUserInfo's check on ivPersonAvatar
    // returns early in that state.
    target.ibHeaderBack = null;
    target.tvHeaderLeft = null;
    target.rlPersonSetting = null;
    target.rlPersonPreference = null;
    target.rlAboutUs = null;
    target.tvPersonServername = null;
    target.rlChangeServer = null;
    target.tvVersion = null;
    target.tvPrivacy = null;
    target.tvHeaderTitle = null;
    target.tvPersonName = null;
    target.ibHeaderRight = null;
    target.ivPersonAvatar = null;
    target.llAvatar = null;
  }
}
