/*
 * Connects OCRResultWrongFragment's one list field to its view, and clears it on unbind. A second
 * unbind throws IllegalStateException, because the target is nulled first.
 */
package com.alvodex.teacher.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

/**
 * Binds the wrong-answer list of OCRResultWrongFragment.
 */
public class OCRResultWrongFragment_ViewBinding implements Unbinder {
  private OCRResultWrongFragment target;

  public OCRResultWrongFragment_ViewBinding(OCRResultWrongFragment target, View source) {
    this.target = target;

    // Fails with the quoted field name if rc_ocr_result_wrong is missing or is not a RecyclerView.
    target.rcOcrResultWrong = Utils.findRequiredViewAsType(source, R.id.rc_ocr_result_wrong, "field 'rcOcrResultWrong'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OCRResultWrongFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field, so a repeated call stops at the guard.
    this.target = null;

    target.rcOcrResultWrong = null;
  }
}
