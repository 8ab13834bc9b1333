/*
 * Looks up each view the activity needs by id and expected type when constructed, and sets those
 * fields back to null in unbind.
 */
package com.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.master.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Binds five view fields. The two header ids come from the master R class, the rest from
 * com.alvodex.teacher.R.
 */
public class OCRClassStudentActivity_ViewBinding implements Unbinder {
  private OCRClassStudentActivity target;

  public OCRClassStudentActivity_ViewBinding(OCRClassStudentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field from
    // the description string.
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.ibHeaderBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
    target.tvCount = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_count, "field 'tvCount'", TextView.class);
    target.rvOcr = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.rv_ocr, "field 'rvOcr'", EasyRecyclerView.class);
    target.tvPaperName = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_paper_name, "field 'tvPaperName'", TextView.class);
  }

  @Override
  public void unbind() {
    OCRClassStudentActivity target = this.target;
    // unbind works only once: target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;
    target.ibHeaderBack = null;
    target.tvCount = null;
    target.rvOcr = null;
    target.tvPaperName = null;
  }
}
