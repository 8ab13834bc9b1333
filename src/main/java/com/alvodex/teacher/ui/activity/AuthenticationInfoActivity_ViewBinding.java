/*
 * Connects the six view fields of AuthenticationInfoActivity to the views found by id under the
 * given root. Each lookup requires the view to exist with the stated type, and unbind clears the
 * fields again.
 */
package com.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.master.R;

public class AuthenticationInfoActivity_ViewBinding implements Unbinder {
  private AuthenticationInfoActivity target;

  public AuthenticationInfoActivity_ViewBinding(AuthenticationInfoActivity target, View source) {
    this.target = target;

    target.ibHeaderBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
    target.btnHeaderRight = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.btn_header_right, "field 'btnHeaderRight'", Button.class);
    target.ivAuthenticationInfoPhoto = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.iv_authentication_info_photo, "field 'ivAuthenticationInfoPhoto'", ImageView.class);
    target.etAuthenticationSchool = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.et_authentication_school, "field 'etAuthenticationSchool'", EditText.class);
    target.tvHeaderLeft = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_header_left, "field 'tvHeaderLeft'", TextView.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthenticationInfoActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this object no longer holds the
    // activity.
    this.target = null;

    target.ibHeaderBack = null;
    target.btnHeaderRight = null;
    target.ivAuthenticationInfoPhoto = null;
    target.etAuthenticationSchool = null;
    target.tvHeaderLeft = null;
    target.tvHeaderTitle = null;
  }
}
