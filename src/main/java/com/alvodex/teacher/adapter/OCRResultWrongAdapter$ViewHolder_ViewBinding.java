/*
 * Looks up six views of a wrong-answer row by id, stores them in the ViewHolder's fields, and
 * clears the same fields on unbind, which may run only once.
 */
package com.alvodex.teacher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

/**
 * Binds one wrong-answer row of OCRResultWrongAdapter.
 */
public class OCRResultWrongAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null it holds afterwards is how a second unbind
   * is detected.
   */
  private OCRResultWrongAdapter.ViewHolder target;

  public OCRResultWrongAdapter$ViewHolder_ViewBinding(OCRResultWrongAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent from source or its view is
    // not the named class, so the row layout must hold all six.
    target.question = Utils.findRequiredViewAsType(source, R.id.tv_item_ocr_result_wrong_question, "field 'question'", TextView.class);
    target.typeEn = Utils.findRequiredViewAsType(source, R.id.tv_item_ocr_result_wrong_type_en, "field 'typeEn'", TextView.class);
    target.typeCh = Utils.findRequiredViewAsType(source, R.id.tv_item_ocr_result_wrong_type_ch, "field 'typeCh'", TextView.class);
    target.rightAnswer = Utils.findRequiredViewAsType(source, R.id.tv_item_ocr_result_wrong_right, "field 'rightAnswer'", TextView.class);
    target.myAnswer = Utils.findRequiredViewAsType(source, R.id.tv_item_ocr_result_wrong_my, "field 'myAnswer'", TextView.class);
    target.myAnswerImg = Utils.findRequiredViewAsType(source, R.id.sdv_item_ocr_result_wrong_my_answer, "field 'myAnswerImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    OCRResultWrongAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question = null;
    target.typeEn = null;
    target.typeCh = null;
    target.rightAnswer = null;
    target.myAnswer = null;
    target.myAnswerImg = null;
  }
}
