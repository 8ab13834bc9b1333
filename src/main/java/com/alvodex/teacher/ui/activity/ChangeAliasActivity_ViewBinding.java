/*
 * The binding keeps its target from construction until unbind. unbind drops the target first, so a
 * repeated call throws IllegalStateException instead of clearing the fields again.
 */
package com.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

/**
 * Binds ChangeAliasActivity's alias box and its two buttons. Clicks are wired by the activity
 * itself, so unbind() only nulls fields.
 */
public class ChangeAliasActivity_ViewBinding implements Unbinder {
  private ChangeAliasActivity target;

  public ChangeAliasActivity_ViewBinding(ChangeAliasActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view that is not of the given class, stops the
    // binding with an error that names the field.
    target.etChangeAliasMessage = Utils.findRequiredViewAsType(source, R.id.et_change_alias_message, "field 'etChangeAliasMessage'", EditText.class);
    target.btnChangeAliasCancel = Utils.findRequiredViewAsType(source, R.id.btn_change_alias_cancel, "field 'btnChangeAliasCancel'", Button.class);
    target.btnChangeAliasConfirm = Utils.findRequiredViewAsType(source, R.id.btn_change_alias_confirm, "field 'btnChangeAliasConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    ChangeAliasActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means the null check above fails on any later call.
    this.target = null;

    target.etChangeAliasMessage = null;
    target.btnChangeAliasCancel = null;
    target.btnChangeAliasConfirm = null;
  }
}
