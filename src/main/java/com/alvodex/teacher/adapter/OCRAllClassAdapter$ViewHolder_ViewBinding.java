/*
 * Binds the one grade-name TextView of an OCRAllClassAdapter row by id, and clears it on unbind.
 */
package com.alvodex.teacher.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

/**
 * Binds one class row of OCRAllClassAdapter.
 */
public class OCRAllClassAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OCRAllClassAdapter.ViewHolder target;

  public OCRAllClassAdapter$ViewHolder_ViewBinding(OCRAllClassAdapter.ViewHolder target, View source) {
    this.target = target;

    // A required lookup: the layout must contain this id as a TextView, or Butter Knife throws at
    // bind time.
    target.tvGradeName = Utils.findRequiredViewAsType(source, R.id.tv_grade_name, "field 'tvGradeName'", TextView.class);
  }

  @Override
  public void unbind() {
    OCRAllClassAdapter.ViewHolder target = this.target;
    // The target is cleared before the field, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGradeName = null;
  }
}
