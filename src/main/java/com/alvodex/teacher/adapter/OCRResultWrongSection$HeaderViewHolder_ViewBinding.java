/*
 * Finds the two type labels of a section header by id for the HeaderViewHolder and keeps the
 * holder until unbind clears them; a second unbind throws.
 */
package com.alvodex.teacher.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

/**
 * Binds the header of an OCRResultWrongSection.
 */
public class OCRResultWrongSection$HeaderViewHolder_ViewBinding implements Unbinder {
  private OCRResultWrongSection.HeaderViewHolder target;

  public OCRResultWrongSection$HeaderViewHolder_ViewBinding(OCRResultWrongSection.HeaderViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if source lacks either id or the view under it is not a
    // TextView.
    target.typeEn = Utils.findRequiredViewAsType(source, R.id.tv_item_ocr_result_wrong_type_en, "field 'typeEn'", TextView.class);
    target.typeCh = Utils.findRequiredViewAsType(source, R.id.tv_item_ocr_result_wrong_type_ch, "field 'typeCh'", TextView.class);
  }

  @Override
  public void unbind() {
    OCRResultWrongSection.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail at the check above.
    this.target = null;

    target.typeEn = null;
    target.typeCh = null;
  }
}
