/*
 * Connects OCRResultWritingFragment's list, two text fields and two plain views to the views of
 * the inflated layout, and clears them on unbind. Each lookup checks the type and names its field
 * on failure. unbind nulls its own target first, so a second call throws IllegalStateException.
 */
package com.alvodex.teacher.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

/**
 * Binds the advice list and the composition title of OCRResultWritingFragment.
 */
public class OCRResultWritingFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what the guard checks.
   */
  private OCRResultWritingFragment target;

  public OCRResultWritingFragment_ViewBinding(OCRResultWritingFragment target, View source) {
    this.target = target;

    target.rcOcrResultWriting = Utils.findRequiredViewAsType(source, R.id.rc_ocr_result_writing, "field 'rcOcrResultWriting'", RecyclerView.class);
    target.tvWriting = Utils.findRequiredViewAsType(source, R.id.tv_writing, "field 'tvWriting'", TextView.class);
    target.tvWritingDesc = Utils.findRequiredViewAsType(source, R.id.tv_writing_desc, "field 'tvWritingDesc'", TextView.class);
    // The two empty views are bound as plain View, so any view type in the layout satisfies them.
    target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", View.class);
    target.viewEmpty2 = Utils.findRequiredViewAsType(source, R.id.view_empty2, "field 'viewEmpty2'", View.class);
  }

  @Override
  public void unbind() {
    OCRResultWritingFragment target = this.target;
    // Target dropped before the fields, so a repeat call never reaches them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcOcrResultWriting = null;
    target.tvWriting = null;
    target.tvWritingDesc = null;
    target.viewEmpty = null;
    target.viewEmpty2 = null;
  }
}
