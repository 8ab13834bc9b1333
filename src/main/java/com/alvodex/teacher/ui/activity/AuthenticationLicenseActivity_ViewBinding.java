/*
 * Connects the four view fields of AuthenticationLicenseActivity to views looked up by id under
 * the given root. Each view must exist with the stated type, and unbind nulls the fields so the
 * activity is no longer referenced.
 */
package com.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.master.R;

public class AuthenticationLicenseActivity_ViewBinding implements Unbinder {
  private AuthenticationLicenseActivity target;

  public AuthenticationLicenseActivity_ViewBinding(AuthenticationLicenseActivity target, View source) {
    this.target = target;

    target.ibHeaderBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.tvHeaderLeft = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_header_left, "field 'tvHeaderLeft'", TextView.class);
    target.tvAuthenticationLicense = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_authentication_license, "field 'tvAuthenticationLicense'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthenticationLicenseActivity target = this.target;
    // Throws on a second call, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibHeaderBack = null;
    target.tvHeaderTitle = null;
    target.tvHeaderLeft = null;
    target.tvAuthenticationLicense = null;
  }
}
