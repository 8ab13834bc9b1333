/*
 * Butter Knife binder for the password screen. The constructor assigns seven views from source by
 * id: three EditText fields for the original, new and re-entered password, and the header's right
 * button, back button, title and left text. unbind sets them all back to null.
 */
package cn.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

public class BChangePasswordActivity_ViewBinding implements Unbinder {
  private BChangePasswordActivity target;

  public BChangePasswordActivity_ViewBinding(BChangePasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so all seven ids must
    // be in the layout; views bound before a failing lookup remain assigned.
    target.btnHeaderRight = Utils.findRequiredViewAsType(source, R.id.btn_header_right, "field 'btnHeaderRight'", Button.class);
    target.etOriginalPsw = Utils.findRequiredViewAsType(source, R.id.et_original_psw, "field 'etOriginalPsw'", EditText.class);
    target.etNewPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'etNewPsw'", EditText.class);
    target.etReEnterNewpsw = Utils.findRequiredViewAsType(source, R.id.et_reEnter_newpsw, "field 'etReEnterNewpsw'", EditText.class);
    target.ibHeaderBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.tvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'tvHeaderLeft'", TextView.class);
  }

  @Override
  public void unbind() {
    BChangePasswordActivity target = this.target;
    // Because this.target is cleared immediately after this check, a repeated unbind throws here
    // rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHeaderRight = null;
    target.etOriginalPsw = null;
    target.etNewPsw = null;
    target.etReEnterNewpsw = null;
    target.ibHeaderBack = null;
    target.tvHeaderTitle = null;
    target.tvHeaderLeft = null;
  }
}
