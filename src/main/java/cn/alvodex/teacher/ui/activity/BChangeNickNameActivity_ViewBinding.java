/*
 * Butter Knife binder for the nickname screen. The constructor looks up six views in source by id:
 * the new-name field, the clear button, and the header's back button, title, left text and right
 * button. It assigns them to the activity's fields, and unbind sets all six back to null.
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

public class BChangeNickNameActivity_ViewBinding implements Unbinder {
  private BChangeNickNameActivity target;

  public BChangeNickNameActivity_ViewBinding(BChangeNickNameActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all six ids; fields bound before the failing one stay set.
    target.etNewNickname = Utils.findRequiredViewAsType(source, R.id.et_new_nickname, "field 'etNewNickname'", EditText.class);
    target.btnHeaderRight = Utils.findRequiredViewAsType(source, R.id.btn_header_right, "field 'btnHeaderRight'", Button.class);
    target.ivClearNickName = Utils.findRequiredViewAsType(source, R.id.iv_clear_nick_name, "field 'ivClearNickName'", ImageButton.class);
    target.ibHeaderBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.tvHeahderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'tvHeahderLeft'", TextView.class);
  }

  @Override
  public void unbind() {
    BChangeNickNameActivity target = this.target;
    // this.target is nulled right after the check, so a second unbind throws here instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewNickname = null;
    target.btnHeaderRight = null;
    target.ivClearNickName = null;
    target.ibHeaderBack = null;
    target.tvHeaderTitle = null;
    target.tvHeahderLeft = null;
  }
}
