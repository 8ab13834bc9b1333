/*
 * Connects OCRResultDetailFragment's one list field to its view, and clears it on unbind. A second
 * unbind throws IllegalStateException, because the target is nulled first.
 */
package com.alvodex.teacher.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

/**
 * Binds the question list of OCRResultDetailFragment.
 */
public class OCRResultDetailFragment_ViewBinding implements Unbinder {
  private OCRResultDetailFragment target;

  public OCRResultDetailFragment_ViewBinding(OCRResultDetailFragment target, View source) {
    this.target = target;

    // Fails with the quoted field name if rc_ocr_result_detail is missing or is not a
    // RecyclerView.
    target.rcOcrResultDetail = Utils.findRequiredViewAsType(source, R.id.rc_ocr_result_detail, "field 'rcOcrResultDetail'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OCRResultDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field, so a repeated call stops at the guard.
    this.target = null;

    target.rcOcrResultDetail = null;
  }
}
