package cn.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

/**
 * Assigns the screen's view fields by id. findRequiredViewAsType throws if a view is missing or
 * is of another type, so every id must exist in the inflated layout.
 */
public class BLoginActivity_ViewBinding<T extends BLoginActivity> implements Unbinder {
  protected T target;

  public BLoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUsername = null;
    target.etPassword = null;
    target.btnLogin = null;

    this.target = null;
  }
}
