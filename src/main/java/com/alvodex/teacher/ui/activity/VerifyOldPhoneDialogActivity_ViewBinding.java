/*
 * View binder for the old-phone check dialog: the constructor finds the two buttons and the
 * phone-number field by id in the root view and assigns them to the activity; unbind clears all
 * three.
 */
package com.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

public class VerifyOldPhoneDialogActivity_ViewBinding implements Unbinder {
  private VerifyOldPhoneDialogActivity target;

  public VerifyOldPhoneDialogActivity_ViewBinding(VerifyOldPhoneDialogActivity target, View source) {
    this.target = target;

    // Required lookups fail at binding time when the id is absent from the layout, rather than
    // leaving a null field.
    target.btnOk = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.btnCancel = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.etPhonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'etPhonenum'", EditText.class);
  }

  @Override
  public void unbind() {
    VerifyOldPhoneDialogActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;
    target.btnCancel = null;
    target.etPhonenum = null;
  }
}
