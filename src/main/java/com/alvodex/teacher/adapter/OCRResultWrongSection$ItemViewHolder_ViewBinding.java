/*
 * Finds five views of a section's wrong-question row by id for the ItemViewHolder, and unbind sets
 * them back to null; unbinding twice throws IllegalStateException.
 */
package com.alvodex.teacher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

/**
 * Binds one wrong question of an OCRResultWrongSection.
 */
public class OCRResultWrongSection$ItemViewHolder_ViewBinding implements Unbinder {
  private OCRResultWrongSection.ItemViewHolder target;

  public OCRResultWrongSection$ItemViewHolder_ViewBinding(OCRResultWrongSection.ItemViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class under it, makes the constructor throw
    // IllegalStateException, so the row layout must declare all five.
    target.question = Utils.findRequiredViewAsType(source, R.id.tv_item_ocr_result_wrong_question, "field 'question'", TextView.class);
    target.rightAnswer = Utils.findRequiredViewAsType(source, R.id.tv_item_ocr_result_wrong_right, "field 'rightAnswer'", TextView.class);
    target.myAnswer = Utils.findRequiredViewAsType(source, R.id.tv_item_ocr_result_wrong_my, "field 'myAnswer'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // Typed as LinearLayout, so the view with id img_group must be a LinearLayout or a subclass of
    // it.
    target.llImageGroup = Utils.findRequiredViewAsType(source, R.id.img_group, "field 'llImageGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OCRResultWrongSection.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above catches any later call.
    this.target = null;

    target.question = null;
    target.rightAnswer = null;
    target.myAnswer = null;
    target.ivArrow = null;
    target.llImageGroup = null;
  }
}
