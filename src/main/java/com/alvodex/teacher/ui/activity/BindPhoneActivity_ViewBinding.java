/*
 * Finds BindPhoneActivity's phone and code inputs and its two text buttons in source by id, and
 * stores them on the activity. unbind clears them and can be called only once.
 */
package com.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    // A required lookup fails when the id is missing from source or the view has another class;
    // the quoted text names the field in that error.
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'etPhoneNum'", EditText.class);
    target.tvResendCode = Utils.findRequiredViewAsType(source, R.id.tv_resend_code, "field 'tvResendCode'", TextView.class);
    target.etVerificaitonCode = Utils.findRequiredViewAsType(source, R.id.et_verificaiton_code, "field 'etVerificaitonCode'", EditText.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNum = null;
    target.tvResendCode = null;
    target.etVerificaitonCode = null;
    target.tvOk = null;
  }
}
