/*
 * Connects the question text and the answer image of an OCRResultDetailAdapter row by id; unbind
 * nulls both and drops the holder reference.
 */
package com.alvodex.teacher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

/**
 * Binds one question row of OCRResultDetailAdapter.
 */
public class OCRResultDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OCRResultDetailAdapter.ViewHolder target;

  public OCRResultDetailAdapter$ViewHolder_ViewBinding(OCRResultDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.question = Utils.findRequiredViewAsType(source, R.id.tv_item_ocr_result_detail_question, "field 'question'", TextView.class);
    // The answer is bound as an ImageView, not as text, so the view with this id must be an
    // ImageView or a subclass.
    target.answer = Utils.findRequiredViewAsType(source, R.id.tv_item_ocr_result_detail_answer, "field 'answer'", ImageView.class);
  }

  @Override
  public void unbind() {
    OCRResultDetailAdapter.ViewHolder target = this.target;
    // A cleared binding rejects a second unbind with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question = null;
    target.answer = null;
  }
}
